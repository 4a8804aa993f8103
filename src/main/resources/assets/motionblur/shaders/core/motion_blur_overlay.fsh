#version 150

uniform sampler2D InSampler;
layout(std140) uniform MoggUniforms { vec4 ColorModulator; vec4 Alpha; };

in vec2 texCoord0;
out vec4 fragColor;

void main() {
    fragColor = vec4(texture(InSampler, texCoord0).rgb, Alpha.x) * ColorModulator;
}
