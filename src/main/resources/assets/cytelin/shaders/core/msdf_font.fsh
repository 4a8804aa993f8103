#version 150

uniform sampler2D Sampler0;
layout(std140) uniform MoggUniforms {
    vec4 ColorModulator; vec4 Range; vec4 Thickness; vec4 Smoothness; vec4 EnableFadeout;
    vec4 FadeoutStart; vec4 FadeoutEnd; vec4 MaxWidth; vec4 TextPosX;
};

in vec2 texCoord0;
in vec4 vertexColor;
in float posX;
out vec4 fragColor;

float median(vec3 v) {
    return max(min(v.r, v.g), min(max(v.r, v.g), v.b));
}

void main() {
    vec2 unitRange = vec2(Range.x) / vec2(textureSize(Sampler0, 0));
    float pxRange = max(0.5 * dot(unitRange, vec2(1.0) / fwidth(texCoord0)), 1.0);
    float dist = median(texture(Sampler0, texCoord0).rgb) - 0.5 + Thickness.x;
    float alpha = clamp(dist * pxRange / max(Smoothness.x * 2.0, 0.001) + 0.5, 0.0, 1.0);
    if (EnableFadeout.x > 0.5) {
        float x = (posX - TextPosX.x) / max(MaxWidth.x, 0.001);
        alpha *= 1.0 - smoothstep(FadeoutStart.x, FadeoutEnd.x, x);
    }
    vec4 color = vertexColor * ColorModulator;
    color.a *= alpha;
    if (color.a == 0.0) discard;
    fragColor = color;
}
