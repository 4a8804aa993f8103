/*
 * Draws one module row of a settings GUI and routes input to it. The row has a background that
 * blends toward the HUD color as the module turns on, a pill switch, a name that scrolls when too
 * long, and a key-bind box. A right-click on the header expands the setting components built in
 * the constructor. Each draw eases the height target and the enable and expand values by frame
 * time, lays out the parameter offsets, then draws the children. The bind label and its width are
 * cached and invalidated by setting cachedBindWidth to -1.
 */
package cytelin.ui.components;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import cytelin.framework.base.CustomComponent;
import cytelin.framework.msdf.Fonts;
import cytelin.framework.msdf.MsdfFont;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.modules.modules.visuals.Optimization;
import cytelin.systems.render.Render;
import cytelin.systems.settings.Setting;
import cytelin.systems.settings.impl.BindSetting;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.systems.settings.impl.ColorSetting;
import cytelin.systems.settings.impl.ModeSetting;
import cytelin.systems.settings.impl.ItemHighlightSetting;
import cytelin.systems.settings.impl.MultiBooleanSetting;
import cytelin.systems.settings.impl.PreviewCapeSetting;
import cytelin.systems.settings.impl.ValueSetting;
import cytelin.utility.game.MouseUtils;
import cytelin.utility.game.TextUtility;
import cytelin.utility.game.cursor.CursorType;
import cytelin.utility.game.cursor.CursorUtility;
import cytelin.utility.math.ScissorUtils;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

public class ModuleComponent extends CustomComponent {
	private static final Color WHITE = new Color(0xFFFFFFFF);
	private static final Color MODULE_BG_OFF = new Color(255, 255, 255, 8);
	private static final Color BORDER_OFF = new Color(255, 255, 255, 8);
	private static final Color BORDER_ON = new Color(255, 255, 255, 20);
	private static final Color ACCENT_OFF = new Color(255, 255, 255, 89);
	private static final Color STATE_TEXT_OFF = new Color(255, 255, 255, 100);
	/**
	 * Hex colors built with hasAlpha true keep the top byte as alpha, unlike the RGB-only colors
	 * above; the OFF/ON pairs are blended by enableAnim.
	 */
	private static final Color SWITCH_BG_OFF = new Color(0x0AFFFFFF, true);
	private static final Color SWITCH_BG_ON = new Color(0x3DFFFFFF, true);
	private static final Color KNOB_OFF = new Color(0x1AFFFFFF, true);
	private static final Color BIND_BG_OFF = new Color(0x12FFFFFF, true);
	private static final Color BIND_BG_ON = new Color(0x24FFFFFF, true);
	private static final Color BIND_TEXT_OFF = new Color(0x80FFFFFF, true);

	/**
	 * Filled in settings order by the constructor; draw, click and key handling all iterate this
	 * list, and parameterOffsets is kept index-aligned with it.
	 */
	public final List<CustomComponent> parameters = new ArrayList<>();
	public final BaseModule module;
	/**
	 * True while the next key press should become the module's bind; the bind box shows "..." in
	 * this state.
	 */
	public boolean binding;
	public boolean extended = false;

	/**
	 * A negative width marks the bind cache invalid, and the MIN_VALUE key forces a computation on
	 * first use.
	 */
	private float cachedBindWidth = -1.0F;
	private int cachedBindKey = Integer.MIN_VALUE;
	private boolean cachedBindingState;
	private String cachedBindLabel = "";

	/**
	 * Starts at the collapsed header height and is eased each frame toward the target computed in
	 * draw.
	 */
	public float animation = 37.0F;

	/**
	 * Rebuilt every frame with one entry per parameter, so renderParameters can look up a child's
	 * offset by the same index.
	 */
	private final java.util.List<Float> parameterOffsets = new java.util.ArrayList<>();
	/**
	 * Both values run from 0 to 1 and drive color blending, switch motion and child fade.
	 */
	private float enableAnim = 0.0F;
	private float extendedAnim = 0.0F;

	public ModuleComponent(BaseModule module, List<Setting> settings) {
		this.module = module;

		this.height = 37.0F;

		// Each instanceof check is independent, so one setting may add several components, and a
		// setting matching none adds nothing. An ItemHighlightSetting gets only a HueComponent,
		// because of the else, even if it is also a ColorSetting.
		settings.forEach(setting -> {
			if(setting instanceof ValueSetting) parameters.add(new ValueComponent((ValueSetting) setting));
			if(setting instanceof BooleanSetting) parameters.add(new BooleanComponent((BooleanSetting) setting));
			if(setting instanceof MultiBooleanSetting) parameters.add(new MultiBooleanComponent((MultiBooleanSetting) setting));
			if(setting instanceof ModeSetting) parameters.add(new ModeComponent((ModeSetting) setting));
			if(setting instanceof BindSetting) parameters.add(new BindComponent(this, (BindSetting) setting));
			if(setting instanceof ItemHighlightSetting) parameters.add(new HueComponent(this, (ItemHighlightSetting) setting));
			else if(setting instanceof ColorSetting) parameters.add(new ColorComponent(this, (ColorSetting) setting));
			if(setting instanceof PreviewCapeSetting) parameters.add(new PreviewCapeComponent((PreviewCapeSetting) setting));
		});
	}

	@Override
	public void draw(class_332 context, int mouseX, int mouseY, float alpha) {
		// Example: two visible 20-high children while extended give 48 + 40 = 88. A module with no
		// parameters always targets 42.
		float targetHeight = !parameters.isEmpty() ? (48.0F + getExpandedHeight()) : 42.0F;
		// At speed 10 and 60 fps, each frame closes about 10/60 ≈ 17% of the remaining gap.
		this.animation = Optimization.shouldUseFastClickGui() ? targetHeight : (float) lerp(this.animation, targetHeight, 10f);

		updateAnimations();
		renderModule(context, mouseX, mouseY, alpha);

		// Только параметры
		if(!parameters.isEmpty()) {
			// Offsets start 27 below the row top, and hidden children record 0 without advancing.
			// Example: heights 15 and 20 give offsets 27 and 42.
			parameterOffsets.clear();
			float offset = 27.0F;
			for(CustomComponent parameter : parameters) {
				if(!parameter.isVisible()) {
					parameterOffsets.add(0.0F);
					continue;
				}
				parameterOffsets.add(offset);
				offset += parameter.height;
			}

			// Offsets are computed even while collapsed; children are only drawn once extended.
			if(extended) {
				renderParameters(context, mouseX, mouseY, alpha);
			}
		}

		if (isModuleToggleHovered(mouseX, mouseY) || isSettingInteractableHovered(mouseX, mouseY)) {
			CursorUtility.set(CursorType.HAND);
		}
	}

	/**
	 * Speed 8 eases both values toward 0 or 1; fast GUI mode snaps them straight to the target.
	 */
	private void updateAnimations() {
		float enabledTarget = module.isEnable() ? 1.0F : 0.0F;
		this.enableAnim = Optimization.shouldUseFastClickGui()
				? enabledTarget
				: (float)lerp(this.enableAnim, enabledTarget, 8f);
		float extendedTarget = extended ? 1.0F : 0.0F;
		this.extendedAnim = Optimization.shouldUseFastClickGui()
				? extendedTarget
				: (float)lerp(this.extendedAnim, extendedTarget, 8f);
	}

	private void renderModule(class_332 context, int mouseX, int mouseY, float alpha) {
		String bindLabel = getCachedBindLabel();
		float bindWidth = getCachedBindWidth();

		Color baseBackground = Render.injectAlpha(WHITE, 7.5F);
		Color hudColor = Hud.getColor();
		Color background = lerpColor(baseBackground, hudColor, this.enableAnim);
		Color accentColor = lerpColor(ACCENT_OFF, WHITE, this.enableAnim);
		Color stateTextColor = lerpColor(STATE_TEXT_OFF, WHITE, this.enableAnim);

		Render.drawRoundedRect(context, x - 10.0F, y - 1.0F, width, height + 6.0F, 4.0F, background);

		// Чекбокс-пилюля
		float switchX = x + 7.0F + width - 44.0F;
		float switchY = y + 4.3F;
		// Ease-out cubic on enableAnim: at 0.5 the switch is already 1 - 0.5³ = 0.875 of the way
		// across.
		float switchT = (float)(1.0 - Math.pow(1.0F - this.enableAnim, 3.0));
		Color switchBg = lerpColor(SWITCH_BG_OFF, SWITCH_BG_ON, switchT);
		Render.drawRoundedRect(context, switchX + 2.0F, switchY, 16.0F, 10.0F, 4.0F, switchBg);

		// Переключатель-кружок
		float knobX = module.isEnable() ? (switchX - 0.75F + 9.0F * switchT) : (switchX + 3.0F + 9.0F * switchT);
		float knobSize = 8.0F + switchT * 0.5F;
		Color knobColor = lerpColor(KNOB_OFF, WHITE, switchT);
		Render.drawRoundedRect(context, knobX, switchY + 0.75F, knobSize, knobSize, 3.6F, knobColor);

		Render.drawText(context, Fonts.ICONS.get(), "F", 6.0F, x - 2.75F, y - 0.5F + 6.75F, accentColor);
		// The name's clip width reserves room for the switch, padding and the bind box, so a
		// longer bind label shortens the visible name.
		renderScrollingText(context, module.getName(), x + 6.0F, y + 6.0F, stateTextColor, width - 8.0F - 48.0F - 4.0F - bindWidth);

		Color bindBackground = lerpColor(BIND_BG_OFF, BIND_BG_ON, this.enableAnim);
		Color bindTextColor = lerpColor(BIND_TEXT_OFF, WHITE, this.enableAnim);
		// The bind box sits just left of the switch and grows leftward with the label width;
		// mouseClicked tests this same rectangle.
		Render.drawRoundedRect(context, switchX - 8.0F - bindWidth, switchY, bindWidth + 7.0F, 10.0F, 2.0F, bindBackground);
		Render.drawText(context, Fonts.MEDIUM.get(), bindLabel, 5.0F, switchX - 5.0F - bindWidth, switchY + 1.75F, bindTextColor);
	}

	/**
	 * Only text wider than maxWidth scrolls, and fast-text mode turns scrolling off. One 10 s
	 * cycle holds 1 s at the start, slides 4 s, holds 1 s at the end, and slides back 4 s.
	 * Example: animTime 3000 gives p = 0.5, so half the overflow is hidden.
	 */
	private void renderScrollingText(class_332 ctx, String text, float x, float y, Color color, float maxWidth) {
		MsdfFont f = Fonts.SEMIBOLD.get();
		float size = 6.5F;
		float textWidth = f.getWidth(text, size);

		// Начальное значение смещения (по умолчанию 0)
		float offset = 0.0F;

		// Если текст шире доступной области — включаем анимацию скролла
		if (textWidth > maxWidth && !Optimization.shouldUseFastText()) {
			float overflow = textWidth - maxWidth;
			if (overflow < 0) overflow = 0;

			// Параметры анимации
			final float displayDelay = 1000.0F;   // задержка на обоих концах (мс)
			final float scrollTime = 4000.0F;     // время анимации (мс)

			float totalCycle = displayDelay + scrollTime + displayDelay + scrollTime;
			long time = System.currentTimeMillis();
			// The cycle is derived from wall-clock time, so every scrolling label moves in step
			// without per-label state.
			float animTime = (float) (time % (long) totalCycle);

			if (animTime < displayDelay) {
				// Задержка в начальном положении
				offset = 0.0F;
			} else if (animTime < displayDelay + scrollTime) {
				// Плавно доезжаем до конца (с линейным интерполированием — приемлемо для скролла текста)
				float p = (animTime - displayDelay) / scrollTime; // 0..1
				offset = p * overflow;
			} else if (animTime < displayDelay + scrollTime + displayDelay) {
				// Держим на конце заданное время
				offset = overflow;
			} else {
				// Возвращаемся назад плавным линейным возвратом
				float p = (animTime - displayDelay - scrollTime - displayDelay) / scrollTime; // 0..1
				offset = overflow * (1.0F - p);
			}
		}

		// Ограничиваем рендеринг текста в колонке maxWidth (с запасом по высоте)
		int sx = (int) Math.ceil(x);
		int sy = (int) Math.ceil(y - 1.0F);
		int sw = (int) Math.ceil(maxWidth);
		int sh = (int) Math.ceil(10.5F);
		// The scissor limits drawing to the maxWidth column; the push must be matched by the pop
		// below.
		ScissorUtils.push(sx, sy, sw, sh);

		// Рендерим текст, смещая по x на -offset
		Render.drawText(ctx, f, text, size, x - offset, y, color);

		ScissorUtils.pop();
	}

	private void renderParameters(class_332 context, int mouseX, int mouseY, float alpha) {
		// Children are skipped once the expand animation is near zero, and their alpha is scaled
		// by it so they fade in and out.
		if(extendedAnim < 0.001F) return;
		float alphaScaled = alpha * extendedAnim;

		for(int i = 0; i < parameters.size(); i++) {
			CustomComponent parameter = parameters.get(i);
			if(!parameter.isVisible()) continue;

			parameter.x = x - 10.0F;
			// Example: an offset of 27 places the child at y + 17.5.
			parameter.y = y - 6.0F + parameterOffsets.get(i) - 3.5F;
			parameter.width = width - 10.0F;

			parameter.draw(context, mouseX, mouseY, alphaScaled);
		}
	}

	@Override
	public void mouseClicked(double mouseX, double mouseY, int mouseButton) {
		// An unavailable module ignores every click, and isModuleToggleHovered and
		// isSettingInteractableHovered report false for it.
		if (!module.isAvailable()) return;

		float bindWidth = getCachedBindWidth();

		// A left click on the switch toggles the module and goes no further.
		if (MouseUtils.isInRegion(mouseX, mouseY, x + 7.0F + width - 38.0F - 7, y + 4.8F, 18.0F, 10.0F) && mouseButton == 0) {
			this.module.toggle();
		} else {
			// A right click anywhere in the 22-high header flips extended.
			if (MouseUtils.isInRegion(mouseX, mouseY, x - 10.0F, y - 1.0F, width, 22.0F) && mouseButton == 1) {
				this.extended = !this.extended;
			}

			float switchX = x + 7.0F + width - 44.0F;
			float switchY = y + 4.3F;
			// A left click on the bind box flips binding mode and clears the cached width, so the
			// label switches to "..." on the next frame.
			if (MouseUtils.isInRegion(mouseX, mouseY, switchX - 8.0F - bindWidth, switchY, bindWidth + 7.0F, 10.0F) && mouseButton == 0) {
				this.binding = !this.binding;
				this.cachedBindWidth = -1.0F;
			} else {
				// This runs after the header toggle, so the right click that opens the list is
				// also passed to the visible children.
				if (extended) {
					parameters.forEach(p -> { if (p.isVisible()) p.mouseClicked(mouseX, mouseY, mouseButton); });
				}
			}
		}
	}

	@Override
	public void mouseReleased(int mouseX, int mouseY, int mouseButton) {}

	@Override
	public void mouseDragged(int mouseX, int mouseY, int mouseButton) {}

	@Override
	public void keyTyped(int keyCode, int scanCode, int modifiers) {
		// When extended, every child receives the key first, including hidden ones.
		if(extended) {
			parameters.forEach(p -> p.keyTyped(keyCode, scanCode, modifiers));
		}

		if(this.binding) {
			// Codes 259, 256 and 261 clear the bind to -1, code 257 leaves it unchanged, and any
			// other code becomes the new key. Binding mode always ends after one key.
			if (keyCode != 259 && keyCode != 256 && keyCode != 261) {
				if (keyCode != 257) this.module.setKey(keyCode);
			} else {
				this.module.setKey(-1);
			}
			this.binding = false;
			this.cachedBindWidth = -1.0F;
		}
	}

	@Override
	public void charTyped(char typedChar, int keyCode) {}

	@Override
	public boolean isInteractableHovered(double mouseX, double mouseY) {
		return isModuleToggleHovered(mouseX, mouseY) || isSettingInteractableHovered(mouseX, mouseY);
	}

	private boolean isModuleToggleHovered(double mouseX, double mouseY) {
		if (!module.isAvailable()) return false;

		float switchX = x + 7.0F + width - 44.0F;
		float switchY = y + 4.3F;
		// The hover area is 20 by 12 starting at switchX, a little wider and taller than the click
		// area.
		return MouseUtils.isInRegion(mouseX, mouseY, switchX, switchY - 1.0F, 20.0F, 12.0F);
	}

	/**
	 * Only visible children of an expanded row count.
	 */
	private boolean isSettingInteractableHovered(double mouseX, double mouseY) {
		if (!module.isAvailable()) return false;

		if (extended) {
			for (CustomComponent parameter : parameters) {
				if (!parameter.isVisible()) continue;
				if (parameter.isInteractableHovered(mouseX, mouseY)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns 0 while collapsed; otherwise it sums the heights of the visible children.
	 */
	public float getExpandedHeight() {
		float total = 0.0F;
		for(CustomComponent parameter : parameters) {
			if(!extended || !parameter.isVisible()) continue;
			total += parameter.height;
		}
		return total;
	}

	/**
	 * Keys 0 or below, including the -1 left by clearing, display as "n/a"; the cache uppercases
	 * every label.
	 */
	public static String getBindName(int key) {
		return key <= 0 ? "n/a" : TextUtility.getKeyName(key).toLowerCase();
	}

	private String getCachedBindLabel() {
		int key = module.getKey();
		// Recomputes when the cache was invalidated, the module's key changed, or binding mode
		// flipped.
		if (this.cachedBindWidth < 0.0F || this.cachedBindKey != key || this.cachedBindingState != this.binding) {
			this.cachedBindKey = key;
			this.cachedBindingState = this.binding;
			this.cachedBindLabel = this.binding ? "..." : getBindName(key).toUpperCase();
			this.cachedBindWidth = Fonts.MEDIUM.get().getWidth(this.cachedBindLabel, 5.0F);
		}
		return this.cachedBindLabel;
	}

	/**
	 * Calls the label getter first so the width matches the label drawn this frame.
	 */
	private float getCachedBindWidth() {
		getCachedBindLabel();
		return this.cachedBindWidth;
	}

	/**
	 * Frame time in seconds, capped at 1 and falling back to 1 when fps is not positive. Example:
	 * 120 fps gives about 0.0083.
	 */
	public static double deltaTime() {
		int fps = class_310.method_1551().method_47599();
		return fps > 0 ? Math.min(1.0 / fps, 1.0) : 1.0;
	}

	/**
	 * Exponential approach: each call moves speed × frame time of the remaining distance, clamped
	 * to 0..1. Example: from 0 to 1 at speed 8 and 60 fps gives about 0.133.
	 */
	public static double lerp(double start, double end, double speed) {
		if (Optimization.shouldUseFastClickGui()) {
			return end;
		}
		double progress = class_3532.method_15350(speed * deltaTime(), 0.0, 1.0);
		return start + (end - start) * progress;
	}

	/**
	 * t is clamped to 0..1 first, and alpha is blended along with the color channels, so the
	 * result can fade as well as shift hue.
	 */
	public static Color lerpColor(Color a, Color b, float t) {
		t = class_3532.method_15363(t, 0f, 1f);
		return new Color(
				class_3532.method_48781(t, a.getRed(),   b.getRed()),
				class_3532.method_48781(t, a.getGreen(), b.getGreen()),
				class_3532.method_48781(t, a.getBlue(),  b.getBlue()),
				class_3532.method_48781(t, a.getAlpha(), b.getAlpha())
		);
	}
}
