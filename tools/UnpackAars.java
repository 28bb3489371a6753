import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Unpacks each AAR of a folder into OUT/<artifactId>/, writing an empty classes.jar where an AAR has no code. */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]), out = Paths.get(args[1]);
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(in, "*.aar")) {
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path dir = out.resolve(name).normalize();
                if (Files.exists(dir.resolve("classes.jar")) && Files.getLastModifiedTime(dir.resolve("classes.jar")).compareTo(Files.getLastModifiedTime(aar)) >= 0) continue;
                try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        Path target = dir.resolve(e.getName()).normalize();
                        if (!target.startsWith(dir)) continue;
                        if (e.isDirectory()) { Files.createDirectories(target); continue; }
                        Files.createDirectories(target.getParent());
                        Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                Path classes = dir.resolve("classes.jar");
                if (!Files.exists(classes)) {
                    try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(classes))) {
                        z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                        z.write("Manifest-Version: 1.0\n".getBytes());
                    }
                }
            }
        }
    }
}
