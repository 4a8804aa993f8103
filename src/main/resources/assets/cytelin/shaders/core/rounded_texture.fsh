#version 150

uniform sampler2D Sampler0;
layout(std140) uniform MoggUniforms { vec4 ColorModulator; vec4 Size; vec4 Radius; vec4 UvRect; };

in vec2 texCoord0;
in vec4 vertexColor;
out vec4 fragColor;

float roundedBox(vec2 p, vec2 halfSize, vec4 r) {
    float radius = p.x < 0.0 ? (p.y < 0.0 ? r.x : r.w) : (p.y < 0.0 ? r.y : r.z);
    vec2 q = abs(p) - halfSize + radius;
    return min(max(q.x, q.y), 0.0) + length(max(q, 0.0)) - radius;
}

void main() {
    vec2 local = (texCoord0 - UvRect.xy) / UvRect.zw * Size.xy;
    float d = roundedBox(local - Size.xy * 0.5, Size.xy * 0.5, Radius);
    vec4 color = texture(Sampler0, texCoord0) * vertexColor * ColorModulator;
    color.a *= 1.0 - smoothstep(-0.5, 0.5, d);
    if (color.a == 0.0) discard;
    fragColor = color;
}
