/*
 * Draws a centered, animated pill on the HUD. Its content is chosen by priority: an auto-resell
 * message first, then the last module toggle with an on/off status pill, then the current track,
 * then the clock at set minute intervals, and otherwise a default text with ping and FPS. Each
 * frame, render eases many float animation fields toward their targets, measures the chosen
 * content to size the pill, sets the draggable to that box, and draws. In the music view a click
 * can expand the pill into a popup with artwork and previous, play/pause and next controls. click
 * hit-tests against control positions that renderExpandedMusic stored during the last frame, so it
 * depends on render having run first.
 */
package cytelin.ui.hud.impl;

import java.awt.Color;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cytelin.CyteLin;
import cytelin.framework.msdf.Fonts;
import cytelin.port.render.GuiMatrices;
import cytelin.systems.draggable.Draggable;
import cytelin.systems.modules.impl.BaseModule;
import cytelin.systems.modules.modules.hud.Hud;
import cytelin.systems.modules.modules.utility.Auction_Relist;
import cytelin.systems.modules.modules.visuals.NoRender;
import cytelin.systems.render.Render;
import cytelin.systems.render.draw.Texture;
import cytelin.systems.settings.impl.BooleanSetting;
import cytelin.systems.settings.impl.ValueSetting;
import cytelin.ui.hud.HudElement;
import cytelin.utility.game.MouseUtils;
import cytelin.utility.game.NowPlayingProvider;
import cytelin.utility.game.NowPlayingTrack;
import cytelin.utility.game.server.TPSHandler;
import cytelin.utility.math.MathUtils;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class WatermarkElement extends HudElement {
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm");
    private static final class_2960 MUSIC_ICON = CyteLin.id("images/music/music.png");
    private static final class_2960 MUSIC_LEFT = CyteLin.id("images/music/arrows_left.png");
    private static final class_2960 MUSIC_RIGHT = CyteLin.id("images/music/arrows_right.png");
    private static final class_2960 MUSIC_PLAY = CyteLin.id("images/music/play_button.png");
    /**
     * Artwork textures are keyed by title, artist and a hash of the PNG bytes, and these maps are
     * static, so all instances share them. Keys whose registration threw are kept in
     * ARTWORK_FAILED so they are not retried every frame.
     */
    private static final Map<String, class_2960> ARTWORK_CACHE = new HashMap<>();
    private static final Map<String, Boolean> ARTWORK_FAILED = new HashMap<>();

    private final BooleanSetting blur = new BooleanSetting("Blur").setValue(false);
    private final BooleanSetting showPing = new BooleanSetting("Ping").setValue(true);
    private final BooleanSetting showFps = new BooleanSetting("FPS").setValue(true);
    private final BooleanSetting showMusic = new BooleanSetting("Показывать музыку").setValue(true);
    private final BooleanSetting showTime = new BooleanSetting("Показывать время").setValue(true);
    /**
     * The interval is a minute step from 1 to 60, and the setting is only visible while showTime
     * is on.
     */
    private final ValueSetting timeInterval = new ValueSetting("Интервал времени", "Минуты")
            .range(1, 60).setValue(10.0f).visible(showTime::isValue);

    /**
     * Each float below is a smoothed value that render moves toward a per-frame target through
     * MathUtils.fastAnim; the final argument sets the rate.
     */
    private float smoothFps;
    /**
     * These start at the collapsed height of 21 and the default Y of 4.6, so the first frame does
     * not grow out of zero.
     */
    private float smoothWidth = 184.0f;
    private float smoothHeight = 21.0f;
    private float smoothY = 4.6f;
    private float toggleAnimation;
    private float statusAnimation;
    private float timeAnimation;
    private float autoResellAnimation;
    private float musicAnimation;
    private float musicPopupAnimation;
    private float playButtonScale = 1.0f;
    private float mediaButtonTransition = 1.0f;
    private float viewAnimation = 1.0f;
    /**
     * viewKey identifies what the pill currently shows; when it changes, viewAnimation is reset to
     * 0 so the fade and slide-in replay.
     */
    private String viewKey = "normal";
    /**
     * render copies the music-view flag here so that click, which gets no track, knows whether the
     * pill was showing music.
     */
    private boolean musicViewActive;
    private boolean musicPopupOpen;
    /**
     * The play button cross-fades from fromMediaButtonState to toMediaButtonState; a non-null
     * forcedMediaButtonState overrides the track's own state until forcedMediaButtonUntil.
     */
    private MediaButtonState fromMediaButtonState = MediaButtonState.PLAY;
    private MediaButtonState toMediaButtonState = MediaButtonState.PLAY;
    private MediaButtonState forcedMediaButtonState;
    /**
     * Only updated when a non-blank track is present, so click can still read the last known
     * playing state.
     */
    private NowPlayingTrack lastMusicTrack = NowPlayingProvider.EMPTY;
    /**
     * Popup and control geometry written by renderExpandedMusic each frame and read by click and
     * isMusicPopupHovered; the values stay at the last frame drawn and are 0 before the first
     * expansion.
     */
    private float previousX;
    private float playX;
    private float nextX;
    private float controlsY;
    private float controlSize;
    private float controlHitPadding;
    private float popupX;
    private float popupY;
    private float popupWidth;
    private float popupHeight;
    /**
     * Both timestamps are epoch milliseconds set by click and compared with
     * System.currentTimeMillis() during render.
     */
    private long playPulseUntil;
    private long forcedMediaButtonUntil;

    public WatermarkElement(Draggable draggable, BooleanSupplier visibility) {
        super(draggable, visibility);
        addSettings(this.blur, this.showPing, this.showFps, this.showMusic, this.showTime, this.timeInterval);
    }

    @Override
    public void render(class_332 context, int mouseX, int mouseY) {
        // The frame rate from the client is smoothed here so the displayed FPS number does not
        // jitter from frame to frame.
        smoothFps = MathUtils.fastAnim(smoothFps, class_310.method_1551().method_47599(), 7.0f);
        long now = System.currentTimeMillis();
        // Milliseconds since the last module toggle, which getToggleTarget maps to full opacity, a
        // fade-out, or hidden.
        long toggleAge = now - BaseModule.getLastToggleTime();
        float toggleTarget = getToggleTarget(toggleAge);
        toggleAnimation = MathUtils.fastAnim(toggleAnimation, toggleTarget, 14.0f);
        statusAnimation = MathUtils.fastAnim(statusAnimation, toggleTarget, 16.0f);
        // A view counts as shown only above 0.03, so a nearly faded view stops taking priority;
        // the toggle view also needs a non-empty name.
        boolean showToggle = toggleAnimation > 0.03f && !BaseModule.getLastToggleName().isEmpty();

        String resellMessage = Auction_Relist.getWatermarkMessage();
        float resellTarget = resellMessage.isEmpty() ? 0.0f : 1.0f;
        autoResellAnimation = MathUtils.fastAnim(autoResellAnimation, resellTarget, 14.0f);
        boolean showResell = autoResellAnimation > 0.03f && !resellMessage.isEmpty();

        NowPlayingTrack track = this.showMusic.isValue() ? NowPlayingProvider.get() : NowPlayingProvider.EMPTY;
        boolean hasTrack = this.showMusic.isValue() && !track.title().isBlank();
        if (hasTrack) {
            this.lastMusicTrack = track;
        }
        // Music only wins when neither the resell nor the toggle view is up, and the same priority
        // chain repeats for time and the default below.
        float musicTarget = (!showResell && !showToggle && hasTrack) ? 1.0f : 0.0f;
        musicAnimation = MathUtils.fastAnim(musicAnimation, musicTarget, 14.0f);
        boolean showMusicView = !showResell && !showToggle && musicAnimation > 0.03f && hasTrack;
        musicViewActive = showMusicView;
        // Closing the popup whenever the music view is hidden stops it from reappearing already
        // expanded when a track returns.
        if (!showMusicView) {
            musicPopupOpen = false;
        }

        // shouldShowTime is true only in the first 5 seconds of matching minutes, so the clock
        // shows briefly and the default text returns.
        float timeTarget = (!showResell && !showToggle && !showMusicView && shouldShowTime()) ? 1.0f : 0.0f;
        timeAnimation = MathUtils.fastAnim(timeAnimation, timeTarget, 14.0f);
        boolean showTimeView = !showResell && !showToggle && !showMusicView && timeAnimation > 0.03f;

        String mainText = showResell ? resellMessage
                : showToggle ? BaseModule.getLastToggleName()
                : showMusicView ? track.displayText()
                : showTimeView ? LocalTime.now().format(TIME_FORMAT)
                : "t.me/example_channel";
        String toggleStateText = BaseModule.getLastToggleState() ? "Включен" : "Выключен";
        String pingText = TPSHandler.getInstance().getPing() + " ms";
        String fpsText = Math.round(this.smoothFps) + " fps";

        // The key embeds the visible text and state, so a new track title, a play/pause change, a
        // different toggle or the next minute each restart the fade-in.
        String viewKeyNew = showResell ? "autoresell:" + mainText
                : showToggle ? "toggle:" + BaseModule.getLastToggleName() + ":" + BaseModule.getLastToggleState()
                : showMusicView ? "music:" + mainText + ":" + track.playing()
                : showTimeView ? "time:" + mainText
                : "normal";
        if (!viewKeyNew.equals(this.viewKey)) {
            this.viewKey = viewKeyNew;
            this.viewAnimation = 0.0f;
        }
        this.viewAnimation = MathUtils.fastAnim(this.viewAnimation, 1.0f, 13.0f);
        float eased = easeOutCubic(this.viewAnimation);
        // Content opacity is the eased fade-in times the active view's own animation; the default
        // view uses 1 for the second factor.
        float contentAlpha = eased * (showResell ? autoResellAnimation
                : showToggle ? toggleAnimation
                : showMusicView ? musicAnimation
                : showTimeView ? timeAnimation
                : 1.0f);
        // Text starts 2.2 units low and rises into place as eased reaches 1.
        float textYOffset = (1.0f - eased) * 2.2f;

        this.musicPopupAnimation = MathUtils.fastAnim(this.musicPopupAnimation, this.musicPopupOpen && showMusicView ? 1.0f : 0.0f, 13.0f);
        float popupEase = showMusicView ? easeOutCubic(this.musicPopupAnimation) : 0.0f;
        float textSize = 6.75f;
        float iconSize = 8.1f;
        float collapsedHeight = 21.0f;
        float expandedHeight = 66.0f;
        // With popupEase 0.5 the height target is 21 + 45 × 0.5 = 43.5.
        float targetHeight = collapsedHeight + (expandedHeight - collapsedHeight) * popupEase;
        float leftPadding = showMusicView ? 6.4f : 7.7f;
        float musicIconSize = 11.0f;
        float textWidthRaw = Fonts.MEDIUM.get().getWidth(mainText, textSize);
        // In the music view the title width is clamped to 18–108 and longer titles scroll inside
        // that box.
        float mainTextWidth = showMusicView
                ? Math.min(108.0f, Math.max(18.0f, textWidthRaw))
                : 92.0f;
        float iconWidth = showMusicView ? musicIconSize : Fonts.ICONS.get().getWidth("B", iconSize);
        float iconTextGap = showMusicView ? 2.2f : 5.6f;
        float separatorGap = 6.2f;
        // In the music view the right side gets 5 more than the left; in the toggle view it is 2.5
        // because the status pill sits at the edge.
        float rightPadding = showMusicView ? leftPadding + 5.0f : showToggle ? 2.5f : leftPadding;
        float statusExtra = 0.0f;

        float contentWidth = iconWidth + iconTextGap + (showMusicView ? mainTextWidth : Fonts.MEDIUM.get().getWidth(mainText, textSize));
        // The status pill's width is scaled by its eased animation, so the pill grows in instead
        // of appearing at full size.
        if (showToggle && this.statusAnimation > 0.02f) {
            contentWidth += (iconTextGap + statusPillWidth(toggleStateText, textSize) + statusExtra) * easeOutCubic(this.statusAnimation);
        } else if (!showMusicView && !showTimeView && !showResell) {
            if (this.showPing.isValue()) {
                contentWidth += separatorGap + Fonts.MEDIUM.get().getWidth("/", textSize) + separatorGap + Fonts.MEDIUM.get().getWidth(pingText, textSize);
            }

            if (this.showFps.isValue()) {
                contentWidth += separatorGap + Fonts.MEDIUM.get().getWidth("/", textSize) + separatorGap + Fonts.MEDIUM.get().getWidth(fpsText, textSize);
            }
        }

        float totalWidth = contentWidth + leftPadding + rightPadding;
        float minWidth = Math.max(166.0f, totalWidth);
        // As the popup opens, the width moves from the content width toward at least 166. For
        // example, with totalWidth 120 the target is 143 at popupEase 0.5 and 166 at 1; it never
        // drops below totalWidth.
        float targetWidth = totalWidth + (minWidth - totalWidth) * popupEase;
        this.smoothWidth = MathUtils.fastAnim(this.smoothWidth, targetWidth, 12.0f);
        this.smoothHeight = MathUtils.fastAnim(this.smoothHeight, targetHeight, 12.0f);
        // getTargetY moves the pill down below any boss bars.
        this.smoothY = MathUtils.fastAnim(this.smoothY, getTargetY(), 10.0f);

        // The pill is centered across method_4486's width, and the draggable is set to the drawn
        // box every frame so its hit area matches what is drawn.
        float x = (class_310.method_1551().method_22683().method_4486() - this.smoothWidth) / 2.0f;
        float y = this.smoothY;
        float height = this.smoothHeight;
        this.draggable.setX(x);
        this.draggable.setY(y);
        this.draggable.setWidth(this.smoothWidth);
        this.draggable.setHeight(height);
        // In the music view the collapsed content fades out as the popup expands, so the two
        // layouts do not overlap.
        float contentAlphaFinal = showMusicView ? contentAlpha * (1.0f - popupEase) : contentAlpha;
        Color primaryColor = fade(new Color(0xCA, 0xCA, 0xCF, 255), contentAlphaFinal);
        Color mainColor = (showToggle || showTimeView || showResell) ? primaryColor : fade(Color.WHITE, contentAlphaFinal);
        Color dimColor = fade(new Color(0x6C, 0x6B, 0x6E, 255), contentAlphaFinal);

        // Content scales from 0.975 up to 1 about the pill's center; the matrix push here must be
        // matched by the pop after drawing.
        float scale = 0.975f + 0.025f * eased;
        float centerX = x + this.smoothWidth / 2.0f;
        float centerY = y + height / 2.0f;
        GuiMatrices.get(context).method_22903();
        GuiMatrices.get(context).method_46416(centerX, centerY, 0.0f);
        GuiMatrices.get(context).method_22905(scale, scale, 1.0f);
        GuiMatrices.get(context).method_46416(-centerX, -centerY, 0.0f);
        // Corners round from 8.8 when collapsed to 12.8 when fully expanded.
        float radius = 8.8f + 4.0f * popupEase;
        // With blur on, the blurred background gets a translucent black layer at alpha 170;
        // otherwise the pill is opaque black.
        if (this.blur.isValue()) {
            Render.drawBlur(context, x, y, this.smoothWidth, height, 20.0f, radius, radius, radius, radius, new Color(0xFFFFFFFF));
            Render.drawRoundedRect(context, x, y, this.smoothWidth, height, radius, radius, radius, radius, new Color(0, 0, 0, 170));
        } else {
            Render.drawRoundedRect(context, x, y, this.smoothWidth, height, radius, radius, radius, radius, new Color(0, 0, 0, 255));
        }

        // Toggle, resell and music content is left-aligned because its width animates; the default
        // and time views are centered.
        float startX = (showToggle || showResell || showMusicView)
                ? x + leftPadding
                : x + (this.smoothWidth - contentWidth) / 2.0f;
        float cursorX = startX;
        float textY = y + 5.9f + textYOffset;

        // The popup uses contentAlpha rather than contentAlphaFinal, so it stays visible while the
        // collapsed row fades out.
        if (showMusicView && popupEase > 0.02f) {
            renderExpandedMusic(context, mouseX, mouseY, track, x, y, this.smoothWidth, height, popupEase, contentAlpha);
        }

        if (contentAlphaFinal > 0.02f && showMusicView) {
            float musicIconY = y + (height - musicIconSize) / 2.0f + textYOffset;
            Render.drawTexture(context, MUSIC_ICON, cursorX, musicIconY, musicIconSize, musicIconSize, 3.4f, fade(Color.WHITE, contentAlphaFinal));
            cursorX += iconWidth + iconTextGap;
            Render.renderScrollingText(context, Fonts.MEDIUM.get(), textSize, mainText, cursorX, textY, mainColor, mainTextWidth, new Color(0, 0, 0, 0).getRGB());
        } else if (!showMusicView) {
            // The "A" glyph is tinted with the HUD color, but the cursor advances by iconWidth,
            // which is measured from "B" in the icon font.
            Render.drawText(context, Fonts.logotype.get(), "A", iconSize, cursorX, y + 5.0f + textYOffset, fade(Hud.getColor(), contentAlphaFinal));
            cursorX += iconWidth + iconTextGap;
            Render.drawText(context, Fonts.MEDIUM.get(), mainText, textSize, cursorX, textY, mainColor);
            cursorX += Fonts.MEDIUM.get().getWidth(mainText, textSize);
        }

        if (showToggle) {
            float statusEase = easeOutCubic(this.statusAnimation);
            if (statusEase > 0.02f) {
                cursorX += iconTextGap;
                // The pill starts 2 units left of the cursor; drawStatus centers it vertically
                // within height.
                drawStatus(context, toggleStateText, cursorX - 2.0f, y + textYOffset, height, textSize, BaseModule.getLastToggleState(), contentAlphaFinal * statusEase, statusEase);
            }
        } else if (!showMusicView && !showTimeView && !showResell) {
            if (this.showPing.isValue()) {
                // drawPart returns the x just past its text, so segments chain left to right.
                cursorX = drawPart(context, "/", cursorX + separatorGap, textY, textSize, dimColor);
                cursorX = drawPart(context, pingText, cursorX + separatorGap, textY, textSize, primaryColor);
            }

            if (this.showFps.isValue()) {
                cursorX = drawPart(context, "/", cursorX + separatorGap, textY, textSize, dimColor);
                drawPart(context, fpsText, cursorX + separatorGap, textY, textSize, primaryColor);
            }
        }

        GuiMatrices.get(context).method_22909();

        // Base-class drawing runs after the pop, so it is not affected by the content scale.
        super.render(context, mouseX, mouseY);
    }

    /**
     * Draws text in the medium font and returns the x position where the next segment should
     * start.
     */
    private float drawPart(class_332 context, String text, float x, float y, float size, Color color) {
        Render.drawText(context, Fonts.MEDIUM.get(), text, size, x, y, color);
        return x + Fonts.MEDIUM.get().getWidth(text, size);
    }

    private void renderExpandedMusic(class_332 context, int mouseX, int mouseY, NowPlayingTrack track, float x, float y, float width, float height, float expand, float baseAlpha) {
        long now = System.currentTimeMillis();
        float musicAlpha = baseAlpha * expand;
        // These bounds are stored for click and isMusicPopupHovered; they equal the whole pill
        // box.
        popupWidth = width;
        popupHeight = height;
        popupX = x;
        popupY = y;

        // Content slides up from 5 units below as expand goes from 0 to 1; the controls use only a
        // quarter of that slide.
        float slide = 5.0f * (1.0f - expand);
        float artX = popupX + 9.0f;
        float artY = popupY + 10.0f + slide;
        float artSize = 27.0f;
        // Without artwork a dark rounded square with the music icon inset by 5 on each side is
        // drawn instead.
        class_2960 artwork = getArtwork(track);
        if (artwork != null) {
            Render.drawTexture(context, artwork, artX, artY, artSize, artSize, 7.0f, fade(Color.WHITE, musicAlpha));
        } else {
            Render.drawRoundedRect(context, artX, artY, artSize, artSize, 6.0f, fade(new Color(34, 34, 42), musicAlpha));
            Render.drawTexture(context, MUSIC_ICON, artX + 5.0f, artY + 5.0f, artSize - 10.0f, artSize - 10.0f, 4.0f, fade(Color.WHITE, musicAlpha));
        }

        float textX = artX + artSize + 7.0f;
        // The title gets whatever width remains after the artwork and a 10-unit right margin, but
        // never less than 44.
        float textWidth = Math.max(44.0f, popupWidth - textX + popupX - 10.0f);
        float pulse = 0.88f + 0.12f * (float)Math.sin(now / 260.0f);
        // pulse swings between 0.76 and 1, giving 178.6–235 before clamping; the clamp to 210
        // means brightness only pulses between 210 and 235, while blue stays at 255.
        int brightness = Math.max(210, Math.min(255, Math.round(235.0f * pulse)));
        Render.renderScrollingText(context, Fonts.MEDIUM.get(), 6.6f, track.displayText(), textX, popupY + 15.0f + slide, fade(new Color(brightness, brightness, 255), musicAlpha), textWidth, new Color(0, 0, 0, 0).getRGB());
        Render.drawText(context, Fonts.MEDIUM.get(), track.source(), 5.3f, textX, popupY + 25.0f + slide, fade(new Color(166, 170, 181), musicAlpha));

        controlSize = 16.0f;
        controlsY = popupY + 43.0f + slide * 0.25f;
        float controlGap = 9.0f;
        // Controls are centered on the popup. With width 166 at x 0: play at 75, previous at 75 −
        // 16 − 9 = 50, next at 75 + 16 + 9 = 100.
        playX = popupX + popupWidth / 2.0f - controlSize / 2.0f;
        previousX = playX - controlSize - controlGap;
        nextX = playX + controlSize + controlGap;
        drawPopupMediaButton(context, MUSIC_LEFT, previousX, controlsY, controlSize, mouseX, mouseY, musicAlpha, 1.0f);
        // During the 170 ms window set by a play click, the button shrinks toward 0.76 and then
        // springs back to 1.
        this.playButtonScale = MathUtils.fastAnim(this.playButtonScale, now < this.playPulseUntil ? 0.76f : 1.0f, 18.0f);
        // The state is updated before drawing so that a forced or newly changed state shows in the
        // same frame.
        updateMediaButtonState(currentMediaButtonState(track, now));
        // The play button is one unit larger, and click's hit test uses the same controlSize + 1.
        drawPopupMediaButton(context, playX, controlsY, controlSize + 1.0f, mouseX, mouseY, musicAlpha, this.playButtonScale);
        drawPopupMediaButton(context, MUSIC_RIGHT, nextX, controlsY, controlSize, mouseX, mouseY, musicAlpha, 1.0f);
    }

    private void drawPopupMediaButton(class_332 context, class_2960 icon, float x, float y, float size, int mouseX, int mouseY, float alpha, float scale) {
        // Hover uses a box 2 units larger on each side, and a hovered icon takes the HUD color.
        boolean hovered = isPopupButtonHovered(mouseX, mouseY, x, y, size);
        float centerX = x + size / 2.0f;
        float centerY = y + size / 2.0f;
        float iconSize = size * scale;
        Render.drawTexture(
                context,
                icon,
                centerX - iconSize / 2.0f,
                centerY - iconSize / 2.0f,
                iconSize,
                iconSize,
                0.0f,
                hovered ? fade(Hud.getColor(), alpha) : fade(new Color(232, 232, 238), alpha)
        );
    }

    /**
     * The transition restarts only when the target state changes; otherwise it keeps easing toward
     * 1.
     */
    private void updateMediaButtonState(MediaButtonState state) {
        if (state != this.toMediaButtonState) {
            this.fromMediaButtonState = this.toMediaButtonState;
            this.toMediaButtonState = state;
            this.mediaButtonTransition = 0.0f;
        }
        this.mediaButtonTransition = MathUtils.fastAnim(this.mediaButtonTransition, 1.0f, 18.0f);
    }

    /**
     * A forced state wins until its deadline; after that it is cleared and the icon follows the
     * track, showing PAUSE while playing and PLAY otherwise.
     */
    private MediaButtonState currentMediaButtonState(NowPlayingTrack track, long now) {
        if (this.forcedMediaButtonState != null && now < this.forcedMediaButtonUntil) {
            return this.forcedMediaButtonState;
        }
        this.forcedMediaButtonState = null;
        return track.playing() ? MediaButtonState.PAUSE : MediaButtonState.PLAY;
    }

    /**
     * For 900 ms the button shows the given state whatever track.playing() reports.
     */
    private void forceMediaButtonState(MediaButtonState state) {
        this.forcedMediaButtonState = state;
        this.forcedMediaButtonUntil = System.currentTimeMillis() + 900L;
        updateMediaButtonState(state);
    }

    private void drawPopupMediaButton(class_332 context, float x, float y, float size, int mouseX, int mouseY, float alpha, float scale) {
        boolean hovered = isPopupButtonHovered(mouseX, mouseY, x, y, size);
        Color color = hovered ? Hud.getColor() : new Color(232, 232, 238);
        float transition = easeOutCubic(this.mediaButtonTransition);
        // While the states differ, the old icon fades and shrinks from 1 to 0.82 while the new one
        // fades in and grows from 0.82 to 1. Once eased progress reaches 0.985 the old state is
        // dropped and only the new one is drawn.
        if (this.fromMediaButtonState != this.toMediaButtonState && transition < 0.985f) {
            drawMediaButtonIcon(context, this.fromMediaButtonState, x, y, size, fade(color, alpha * (1.0f - transition)), scale * (1.0f - 0.18f * transition));
            drawMediaButtonIcon(context, this.toMediaButtonState, x, y, size, fade(color, alpha * transition), scale * (0.82f + 0.18f * transition));
        } else {
            this.fromMediaButtonState = this.toMediaButtonState;
            drawMediaButtonIcon(context, this.toMediaButtonState, x, y, size, fade(color, alpha), scale);
        }
    }

    private void drawMediaButtonIcon(class_332 context, MediaButtonState state, float x, float y, float size, Color color, float scale) {
        float centerX = x + size / 2.0f;
        float centerY = y + size / 2.0f;
        float iconSize = size * scale;
        // PLAY uses the texture. PAUSE draws two rounded bars, each 16% of the icon wide and 58%
        // tall, with a 16% gap. Any other state draws a rounded square 48% of the icon size.
        if (state == MediaButtonState.PLAY) {
            Render.drawTexture(context, MUSIC_PLAY, centerX - iconSize / 2.0f, centerY - iconSize / 2.0f, iconSize, iconSize, 0.0f, color);
        } else if (state == MediaButtonState.PAUSE) {
            float barWidth = iconSize * 0.16f;
            float barHeight = iconSize * 0.58f;
            float gap = iconSize * 0.16f;
            float leftX = centerX - gap / 2.0f - barWidth;
            float topY = centerY - barHeight / 2.0f;
            Render.drawRoundedRect(context, leftX, topY, barWidth, barHeight, barWidth / 2.0f, color);
            Render.drawRoundedRect(context, centerX + gap / 2.0f, topY, barWidth, barHeight, barWidth / 2.0f, color);
        } else {
            float dotSize = iconSize * 0.48f;
            Render.drawRoundedRect(context, centerX - dotSize / 2.0f, centerY - dotSize / 2.0f, dotSize, dotSize, 1.8f * scale, color);
        }
    }

    private class_2960 getArtwork(NowPlayingTrack track) {
        byte[] png = track.artworkPng();
        // Missing or empty artwork returns null, which makes the caller draw the placeholder.
        if (png == null || png.length == 0) {
            return null;
        }

        // The byte hash in the key means changed artwork for the same title and artist gets its
        // own texture.
        String key = track.title() + "|" + track.artist() + "|" + Arrays.hashCode(png);
        if (ARTWORK_FAILED.containsKey(key)) {
            return null;
        }

        class_2960 cached = ARTWORK_CACHE.get(key);
        if (cached != null) {
            return cached;
        }

        // Registration happens once per key; afterward the cached id is returned.
        try {
            class_2960 id = CyteLin.id("dynamic/music/" + Integer.toHexString(key.hashCode()));
            Render.registerTexture(new Texture(id), png);
            ARTWORK_CACHE.put(key, id);
            return id;
        } catch (Throwable e) {
            ARTWORK_FAILED.put(key, true);
            return null;
        }
    }

    /**
     * The 2-unit margin on each side widens the clickable area beyond the drawn icon.
     */
    private boolean isPopupButtonHovered(int mouseX, int mouseY, float x, float y, float size) {
        return MouseUtils.isInRegion(mouseX, mouseY, x - 2.0f, y - 2.0f, size + 4.0f, size + 4.0f);
    }

    private boolean isMusicPopupHovered(int mouseX, int mouseY) {
        // Counts only while the popup is more than 3% open, using the bounds stored by the last
        // render.
        return this.musicPopupAnimation > 0.03f && MouseUtils.isInRegion(mouseX, mouseY, this.popupX, this.popupY, this.popupWidth, this.popupHeight);
    }

    @Override
    public boolean click(int mouseX, int mouseY, int button) {
        // Computed before the button checks from the draggable bounds that render set, which are
        // the pill as drawn in the last frame.
        boolean onDraggable = draggable != null && MouseUtils.isInRegion(mouseX, mouseY,
                draggable.getX(), draggable.getY(), draggable.getWidth(), draggable.getHeight());

        // Right clicks skip the music handling and go straight to the base class.
        if (button == 1) {
            return super.click(mouseX, mouseY, button);
        }

        // The checks run in order: play, previous, next, a click elsewhere in the open popup
        // (which closes it), a click on the pill in the music view (which toggles the popup), and
        // any other click while open (which closes it). Each handled case consumes the click.
        if (button == 0 && this.showMusic.isValue()) {
            if (this.musicPopupOpen && isPopupButtonHovered(mouseX, mouseY, this.playX, this.controlsY, this.controlSize + 1.0f)) {
                // The wanted state is read before playPause is sent: if the last track was paused,
                // the icon is forced to PAUSE at once.
                boolean shouldPlay = !this.lastMusicTrack.playing();
                NowPlayingProvider.playPause();
                forceMediaButtonState(shouldPlay
                        ? MediaButtonState.PAUSE
                        : MediaButtonState.PLAY);
                // Starts the 170 ms shrink pulse on the play button.
                this.playPulseUntil = System.currentTimeMillis() + 170L;
                return true;
            }
            if (this.musicPopupOpen && isPopupButtonHovered(mouseX, mouseY, this.previousX, this.controlsY, this.controlSize)) {
                NowPlayingProvider.previous();
                // Previous and next keep the current play/pause icon forced briefly while the
                // track changes.
                forceMediaButtonState(this.lastMusicTrack.playing()
                        ? MediaButtonState.PAUSE
                        : MediaButtonState.PLAY);
                return true;
            }
            if (this.musicPopupOpen && isPopupButtonHovered(mouseX, mouseY, this.nextX, this.controlsY, this.controlSize)) {
                NowPlayingProvider.next();
                forceMediaButtonState(this.lastMusicTrack.playing()
                        ? MediaButtonState.PAUSE
                        : MediaButtonState.PLAY);
                return true;
            }
            // Because the popup covers the whole pill once expanded, a click inside it that misses
            // the controls closes it here before the toggle check below.
            if (this.musicPopupOpen && isMusicPopupHovered(mouseX, mouseY)) {
                this.musicPopupOpen = false;
                return true;
            }
            if (this.musicViewActive && onDraggable) {
                this.musicPopupOpen = !this.musicPopupOpen;
                return true;
            }
            if (this.musicPopupOpen) {
                this.musicPopupOpen = false;
                return true;
            }
        }

        return super.click(mouseX, mouseY, button);
    }

    private void drawStatus(class_332 context, String text, float x, float y, float height, float fontSize, boolean enabled, float alpha, float scale) {
        // The pill's width scales with the animation; the pill is 15 tall and vertically centered.
        // Its text is skipped until the scale passes 0.75, while the pill is still narrow.
        float pillWidth = statusPillWidth(text, fontSize) * scale;
        Color color = enabled ? new Color(34, 145, 78, 225) : new Color(184, 54, 54, 225);
        float pillHeight = 15.0f;
        float pillY = y + (height - pillHeight) / 2.0f;
        Render.drawRoundedRect(context, x, pillY, pillWidth, pillHeight, 7.0f, 7.0f, 7.0f, 7.0f, fade(color, alpha));
        if (scale > 0.75f) {
            Render.drawText(context, Fonts.MEDIUM.get(), text, fontSize, x + 5.0f, y + 5.9f, fade(Color.WHITE, alpha));
        }
    }

    private float statusPillWidth(String text, float fontSize) {
        // Adds 10 units of padding, 5 per side, matching the text's x + 5 offset in drawStatus.
        return Fonts.MEDIUM.get().getWidth(text, fontSize) + 10.0f;
    }

    private float getToggleTarget(long age) {
        // The result is 0 when no module name is set, when the age is negative, or when it is past
        // 2970 ms.
        if (BaseModule.getLastToggleName().isEmpty() || age < 0 || age > 2970) {
            return 0.0f;
        }
        // The result stays at 1 for the first 2450 ms, then falls linearly over 520 ms; for
        // example, age 2710 gives 1 − 260/520 = 0.5.
        return age <= 2450 ? 1.0f : 1.0f - ((age - 2450) / 520.0f);
    }

    private boolean shouldShowTime() {
        if (!this.showTime.isValue()) {
            return false;
        }
        // The interval is rounded and kept at least 1. With interval 10, 14:20:03 returns true and
        // 14:25:00 returns false.
        int interval = Math.max(1, Math.round(this.timeInterval.getValue()));
        LocalTime time = LocalTime.now();
        return time.getMinute() % interval == 0 && time.getSecond() < 5;
    }

    private float getTargetY() {
        float defaultY = 4.6f;
        // The default Y is kept when field_1705 is null or NoRender removes "Boss Bar".
        if (class_310.method_1551().field_1705 == null || NoRender.shouldRemove("Boss Bar")) {
            return defaultY;
        }

        int bossBars = class_310.method_1551().field_1705.method_1740().field_2060.size();
        if (bossBars <= 0) {
            return defaultY;
        }

        // The row count is capped using integer math on method_4502. For example, with 480: (160 −
        // 12) / 19 = 7 rows; 3 bars then give −9 + 57 + 12 = 60.
        int maxRows = Math.max(1, (class_310.method_1551().method_22683().method_4502() / 3 - 12) / 19);
        int rows = Math.min(bossBars, maxRows);
        return Math.max(defaultY, -9.0f + rows * 19.0f + 12.0f);
    }

    /**
     * Input is clamped to 0..1 first; 0.5 maps to 1 − 0.125 = 0.875.
     */
    private float easeOutCubic(float value) {
        float clamped = Math.max(0.0f, Math.min(1.0f, value));
        float inverse = 1.0f - clamped;
        return 1.0f - inverse * inverse * inverse;
    }

    private Color fade(Color color, float alpha) {
        // The color's own alpha is scaled, not replaced: alpha 225 at 0.5 gives 112.5, which
        // rounds to 113, clamped to 0..255.
        int newAlpha = Math.max(0, Math.min(255, Math.round(color.getAlpha() * alpha)));
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), newAlpha);
    }
}
