# Sourced by .ci/run and ./run: picks a JDK >= 21 from /usr/lib/jvm (the default javac here is 17).
if ! "${JAVA_HOME:-/nonexistent}/bin/javac" --release 21 -version >/dev/null 2>&1; then
  for j in /usr/lib/jvm/temurin-* /usr/lib/jvm/*; do
    if [ -x "$j/bin/javac" ] && "$j/bin/javac" --release 21 -version >/dev/null 2>&1; then export JAVA_HOME="$j"; break; fi
  done
fi
export PATH="$JAVA_HOME/bin:$PATH"
