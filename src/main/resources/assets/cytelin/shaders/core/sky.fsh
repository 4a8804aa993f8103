#version 150

layout(std140) uniform MoggUniforms { vec4 ColorModulator; vec4 time; vec4 baseColor; };

in vec2 texCoord0;
in vec4 vertexColor;
out vec4 fragColor;

void main() {
    float glow = 0.8 + 0.2 * sin(time.x + texCoord0.y * 6.2832 + texCoord0.x * 12.5664);
    vec4 color = vec4(baseColor.rgb * glow, baseColor.a) * vertexColor * ColorModulator;
    if (color.a == 0.0) discard;
    fragColor = color;
}
