// Stands in for the backend's social-sharing image renderer: draws the shared income and KPI change into a PNG.
package stubs.server;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

class SharingImage {
    static byte[] render(String name, String income, String kpiDiff) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int w = 540, h = name.startsWith("story") ? 960 : name.startsWith("post") ? 675 : 540;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1E2A44)); g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE); g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        g.drawString(income == null ? "" : income, 40, h / 2);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 28));
        g.drawString(kpiDiff == null ? "" : (kpiDiff.startsWith("-") ? "" : "+") + kpiDiff + " %", 40, h / 2 + 50);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
