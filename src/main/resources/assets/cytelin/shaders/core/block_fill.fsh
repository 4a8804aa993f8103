#version 150

layout(std140) uniform MoggUniforms { vec4 ColorModulator; vec4 time; vec4 screenSize; vec4 baseColor; vec4 alpha; };

in vec4 vertexColor;
out vec4 fragColor;

void main() {
    vec2 p = gl_FragCoord.xy / screenSize.y;
    float wave = 0.85 + 0.15 * sin(time.x * 2.0 + (p.x + p.y) * 20.0);
    vec4 color = vec4(baseColor.rgb * wave, alpha.x) * vertexColor * ColorModulator;
    if (color.a == 0.0) discard;
    fragColor = color;
}
