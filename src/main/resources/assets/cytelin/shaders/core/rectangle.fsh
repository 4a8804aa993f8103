#version 150

layout(std140) uniform MoggUniforms { vec4 ColorModulator; vec4 Size; vec4 Radius; vec4 Smoothness; };

in vec2 texCoord0;
in vec4 vertexColor;
out vec4 fragColor;

float roundedBox(vec2 p, vec2 halfSize, vec4 r) {
    float radius = p.x < 0.0 ? (p.y < 0.0 ? r.x : r.w) : (p.y < 0.0 ? r.y : r.z);
    vec2 q = abs(p) - halfSize + radius;
    return min(max(q.x, q.y), 0.0) + length(max(q, 0.0)) - radius;
}

void main() {
    float d = roundedBox(texCoord0 - Size.xy * 0.5, Size.xy * 0.5, Radius);
    vec4 color = vertexColor * ColorModulator;
    color.a *= 1.0 - smoothstep(-Smoothness.x * 0.5, Smoothness.x * 0.5, d);
    if (color.a == 0.0) discard;
    fragColor = color;
}
