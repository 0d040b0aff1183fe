/*
 * Renders a text as a 240 by 240 QR code in a temporary PNG and returns the file's path. Each set
 * cell of the QRCodeWriter matrix becomes a black pixel and each clear one white, and the file is
 * deleted when the JVM exits.
 */
package com.qs.eggyongpin.home;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Test support: a PNG file of a QR code, for the scanner stand-in to read. */
final class QrImage {

    private QrImage() {
    }

    static String write(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
