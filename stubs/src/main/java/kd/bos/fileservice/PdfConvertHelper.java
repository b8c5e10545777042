// Stand-in of the host platform's file conversion to PDF, a renderer: it renders nothing, it copies the file to a .pdf path beside it.
package kd.bos.fileservice;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class PdfConvertHelper {

    public static String convertToPdf(String fileUrl) {
        try {
            return Files.copy(Paths.get(fileUrl), Paths.get(fileUrl + ".pdf"), StandardCopyOption.REPLACE_EXISTING).toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
