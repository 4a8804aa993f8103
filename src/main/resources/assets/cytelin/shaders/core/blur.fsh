#version 150

uniform sampler2D Sampler0;
layout(std140) uniform MoggUniforms { vec4 ColorModulator; vec4 Size; vec4 Radius; vec4 BlurRadius; vec4 ScreenSize; };

in vec2 texCoord0;
in vec4 vertexColor;
out vec4 fragColor;

float roundedBox(vec2 p, vec2 halfSize, vec4 r) {
    float radius = p.x < 0.0 ? (p.y < 0.0 ? r.x : r.w) : (p.y < 0.0 ? r.y : r.z);
    vec2 q = abs(p) - halfSize + radius;
    return min(max(q.x, q.y), 0.0) + length(max(q, 0.0)) - radius;
}

void main() {
    vec2 uv = gl_FragCoord.xy / ScreenSize.xy;
    vec2 texel = BlurRadius.x / 4.0 / ScreenSize.xy;
    vec3 sum = vec3(0.0);
    float weight = 0.0;
    for (int x = -4; x <= 4; x++) {
        for (int y = -4; y <= 4; y++) {
            float w = exp(-float(x * x + y * y) / 8.0);
            sum += texture(Sampler0, uv + vec2(x, y) * texel).rgb * w;
            weight += w;
        }
    }
    float d = roundedBox(texCoord0 - Size.xy * 0.5, Size.xy * 0.5, Radius);
    vec4 tint = vertexColor * ColorModulator;
    float alpha = tint.a * (1.0 - smoothstep(-0.5, 0.5, d));
    if (alpha == 0.0) discard;
    fragColor = vec4(sum / weight * tint.rgb, alpha);
}
