package com.teltavia.hechuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.hechuan.activity.SplashActivity;
import com.teltavia.hechuan.activity.main.MainActicityBottomMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Starts the stand-in backend, then the app under Robolectric, its host here, from its launcher
 * (README: "Start the app"). It writes a picture of the first screen (the consent dialog) and of
 * the main screen after agreeing to target/*.png, and prints the texts each shows. Robolectric's
 * own drawing needs a native library it has for x86 only, so the pictures are painted here with
 * java.awt from the laid-out views: backgrounds and plain colours, image places, texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

    /** Robolectric's fonts: Latin, and the fallback with the Chinese characters. */
    private Font latin, chinese;

    @Test
    public void start() throws Exception {
        StubBackend.start();
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The dialog asks for a full-screen window; Robolectric leaves its floating window's content
        // unsized, so the content is laid out here at the screen's size.
        View screen = splash.getWindow().getDecorView();
        View content = ((ViewGroup) consent.findViewById(android.R.id.content)).getChildAt(0);
        content.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        content.layout(0, 0, screen.getWidth(), screen.getHeight());
        shot("first-screen", screen, content);
        consent.findViewById(R.id.bt_confirm).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        final MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class, next).setup().get();
        final TextView weather = main.findViewById(R.id.tv_main_weather);
        Screens.await(() -> weather.length() > 0 && main.findViewById(R.id.main_advertising_layout).isShown());
        shot("main-screen", main.getWindow().getDecorView());
    }

    private void shot(String name, View... layers) throws Exception {
        System.setProperty("java.awt.headless", "true");
        latin = font("DroidSans");
        chinese = font("DroidSansFallback");
        BufferedImage image = new BufferedImage(layers[0].getWidth(), layers[0].getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        List<String> texts = new ArrayList<>();
        for (View layer : layers) {
            paint(g, layer, 0, 0, texts);
        }
        File file = new File("target/" + name + ".png");
        ImageIO.write(image, "png", file);
        System.out.println("== " + name + ": " + file.getAbsolutePath());
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static Font font(String name) throws Exception {
        try (InputStream in = AppStart.class.getClassLoader().getResourceAsStream("fonts/" + name + ".ttf")) {
            return Font.createFont(Font.TRUETYPE_FONT, in);
        }
    }

    private void paint(Graphics2D parent, View v, int x, int y, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }
        Graphics2D g = (Graphics2D) parent.create();
        g.clipRect(x, y, v.getWidth(), v.getHeight());
        fill(g, v.getBackground(), x, y, v.getWidth(), v.getHeight());
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            Drawable d = ((ImageView) v).getDrawable();
            fill(g, d instanceof ColorDrawable ? d : new ColorDrawable(0xffb0bec5), x, y, v.getWidth(), v.getHeight());
        }
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            text(parent, (TextView) v, x, y);
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View c = group.getChildAt(i);
                paint(g, c, x + c.getLeft() - v.getScrollX(), y + c.getTop() - v.getScrollY(), texts);
            }
        }
        g.dispose();
    }

    private static void fill(Graphics2D g, Drawable d, int x, int y, int w, int h) {
        int argb = d instanceof ColorDrawable ? ((ColorDrawable) d).getColor()
                : d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null ? ((GradientDrawable) d).getColor().getDefaultColor() : 0;
        if (argb != 0) {
            g.setColor(new Color(argb, true));
            g.fillRect(x, y, w, h);
        }
    }

    /**
     * The text, centred when its gravity says so or when it is wider than its view; a view of a
     * set width breaks it into lines that fit.
     */
    private void text(Graphics2D g, TextView v, int x, int y) {
        g.setColor(new Color(v.getCurrentTextColor(), true));
        Font[] fonts = {latin.deriveFont(v.getTextSize()), chinese.deriveFont(v.getTextSize())};
        FontMetrics m = g.getFontMetrics(fonts[1]);
        String text = v.getText().toString();
        int room = Math.max(v.getWidth() - v.getPaddingLeft() - v.getPaddingRight(), m.getHeight());
        boolean wrap = v.getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT;
        List<String> lines = new ArrayList<>();
        for (int start = 0, end = 1; end <= text.length(); end++) {
            if (end == text.length() || wrap && draw(g, fonts, text.substring(start, end + 1), -1, 0) > room) {
                lines.add(text.substring(start, end));
                start = end;
            }
        }
        boolean centre = (v.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL || lines.size() == 1 && draw(g, fonts, text, -1, 0) > room;
        int top = (v.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL
                ? y + (v.getHeight() - lines.size() * m.getHeight()) / 2 : y + v.getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            int w = draw(g, fonts, lines.get(i), -1, 0);
            draw(g, fonts, lines.get(i), centre ? x + (v.getWidth() - w) / 2 : x + v.getPaddingLeft(), top + i * m.getHeight() + m.getAscent());
        }
    }

    /** Draws the text at (x, baseline), each character in the first font that has it (x -1: measures only); returns its width. */
    private static int draw(Graphics2D g, Font[] fonts, String text, int x, int baseline) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            Font f = fonts[0].canDisplay(text.charAt(i)) ? fonts[0] : fonts[1];
            String c = text.substring(i, i + 1);
            if (x >= 0) {
                g.setFont(f);
                g.drawString(c, x + w, baseline);
            }
            w += g.getFontMetrics(f).stringWidth(c);
        }
        return w;
    }
}
