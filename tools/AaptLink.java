import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Links the app's resources with the AARs' through Debian's aapt 1, and compiles the R classes into a jar.
 *
 * Usage: java AaptLink.java AAR_DIR APP_RES MANIFEST FRAMEWORK_RES ANDROID_ALL_JAR OUT_DIR R_PACKAGES
 *
 * AAR resources use aapt2-only syntax; they are copied with rewrites (id tags, macros, styleable attr formats,
 * forward id references, fraction dimens). Framework symbols above API 29 that they name are supplied by a small
 * overlay package "android" with the ids of android-all. Out: OUT_DIR/resources.ap_ (for Robolectric) and
 * OUT_DIR/r.jar with the full R in each of R_PACKAGES (comma separated) and each AAR's own R.
 */
public class AaptLink {
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    static final Pattern ID_TAG_BODY = Pattern.compile("<id name=\"([^\"]+)\"\\s*>[^<]*</id>");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>");
    static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>");
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr((?:\\s+\\w+=\"[^\"]*\")*?)\\s+name=\"android:([^\"]+)\"((?:\\s+\\w+=\"[^\"]*\")*)\\s*/>");
    static final Pattern ATTR_LINE = Pattern.compile("<attr\\s[^>]*name=\"([^\"]+)\"[^>]*/>");
    static final Pattern FW_REF = Pattern.compile("@android:(\\w+)/([\\w.]+)|\\?android:attr/(\\w+)|\\?android:(\\w+)|android:(\\w+)=|name=\"android:(\\w+)\"");

    public static void main(String[] args) throws Exception {
        Path aarDir = Paths.get(args[0]), appRes = Paths.get(args[1]), manifest = Paths.get(args[2]);
        Path frameworkRes = Paths.get(args[3]), androidAll = Paths.get(args[4]), out = Paths.get(args[5]);
        List<String> rPackages = Arrays.asList(args[6].split(","));
        Path work = out.resolve("aapt");
        deleteTree(work);
        Files.createDirectories(work);

        List<Path> aars = new ArrayList<>();
        try (Stream<Path> s = Files.list(aarDir)) {
            s.filter(d -> Files.isDirectory(d.resolve("res"))).sorted(AaptLink::priority).forEach(aars::add);
        }
        Map<String, String> macros = new HashMap<>();
        for (Path aar : aars) {
            for (Path f : xmlFiles(aar.resolve("res"))) {
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                Matcher m = MACRO.matcher(read(f));
                while (m.find()) macros.put(m.group(1), m.group(2));
            }
        }
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(rewrite(appRes, work.resolve("app/res"), macros));
        for (Path aar : aars) resDirs.add(rewrite(aar.resolve("res"), work.resolve("aar/" + aar.getFileName() + "/res"), macros));

        Path overlay = buildOverlay(resDirs, frameworkRes, androidAll, work);

        Path rDir = work.resolve("r");
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", frameworkRes.toString(), "-I", overlay.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        Path assets = appRes.resolveSibling("assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", rDir.toString(), "-F", out.resolve("resources.ap_").toString()));
        run(cmd);

        String manifestPackage = attr(read(manifest), "package");
        Path appR = rDir.resolve(manifestPackage.replace('.', '/')).resolve("R.java");
        String appRSource = read(appR);
        Map<String, Map<String, String>> decls = parseR(appRSource);
        Path src = work.resolve("r-src");
        for (String pkg : rPackages) {
            if (pkg.isEmpty()) continue;
            write(src.resolve(pkg.replace('.', '/')).resolve("R.java"),
                    appRSource.replaceFirst("package " + Pattern.quote(manifestPackage) + ";", "package " + pkg + ";"));
        }
        Set<String> done = new HashSet<>(rPackages);
        for (Path aar : aars) {
            Path rTxt = aar.resolve("R.txt");
            Path aarManifest = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(rTxt) || !Files.exists(aarManifest)) continue;
            String pkg = attr(read(aarManifest), "package");
            if (pkg == null || !done.add(pkg)) continue;
            write(src.resolve(pkg.replace('.', '/')).resolve("R.java"), libraryR(pkg, read(rTxt), decls));
        }
        compileJar(src, out.resolve("r-classes"), out.resolve("r.jar"));
    }

    /** AARs whose resources override others come first; core last. */
    static int priority(Path a, Path b) {
        List<String> first = List.of("material", "appcompat", "appcompat-resources");
        String na = a.getFileName().toString(), nb = b.getFileName().toString();
        int ia = first.indexOf(na), ib = first.indexOf(nb);
        ia = ia < 0 ? (na.equals("core") ? 1000 : 100) : ia;
        ib = ib < 0 ? (nb.equals("core") ? 1000 : 100) : ib;
        return ia != ib ? Integer.compare(ia, ib) : na.compareTo(nb);
    }

    static Path rewrite(Path from, Path to, Map<String, String> macros) throws IOException {
        List<Path> files;
        Files.createDirectories(to);
        try (Stream<Path> s = Files.walk(from)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            Path target = to.resolve(from.relativize(f).toString());
            Files.createDirectories(target.getParent());
            String name = f.getFileName().toString();
            if (!name.endsWith(".xml")) { Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING); continue; }
            String text = read(f);
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                text = MACRO.matcher(text).replaceAll("");
                text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                text = ID_TAG_BODY.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                text = FRACTION_DIMEN.matcher(text).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
                text = replaceAll(STYLEABLE, text, m -> fixStyleable(m.group()));
            } else {
                text = text.replace("\"@id/", "\"@+id/");
            }
            if (text.contains("@macro/")) {
                for (Map.Entry<String, String> e : macros.entrySet()) text = text.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
            }
            write(target, text);
        }
        return to;
    }

    /** Strips formats of android: attrs and drops an attr named twice in one styleable. */
    static String fixStyleable(String block) {
        block = replaceAll(ANDROID_ATTR, block, m -> "<attr name=\"android:" + m.group(2) + "\"/>");
        Set<String> seen = new HashSet<>();
        return replaceAll(ATTR_LINE, block, m -> seen.add(m.group(1)) ? m.group() : "");
    }

    static Path buildOverlay(List<Path> resDirs, Path frameworkRes, Path androidAll, Path work) throws Exception {
        Set<String> known = new HashSet<>();
        Matcher spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/([\\w.]+):").matcher(output(List.of("aapt", "dump", "resources", frameworkRes.toString())));
        while (spec.find()) known.add(spec.group(1) + "/" + spec.group(2));
        Set<String> wanted = new TreeSet<>();
        for (Path dir : resDirs) {
            for (Path f : xmlFiles(dir)) {
                Matcher m = FW_REF.matcher(read(f));
                while (m.find()) {
                    if (m.group(1) != null) wanted.add(m.group(1) + "/" + m.group(2));
                    else for (int g = 3; g <= 6; g++) if (m.group(g) != null) wanted.add("attr/" + m.group(g));
                }
            }
        }
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        try (URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String w : wanted) {
                if (known.contains(w)) continue;
                String type = w.substring(0, w.indexOf('/')), name = w.substring(w.indexOf('/') + 1);
                Integer id = frameworkId(loader, type, name);
                if (id == null) continue;
                switch (type) {
                    case "attr": values.append("  <attr name=\"").append(name).append("\" format=\"").append(name.equals("lStar") ? "float" : "reference|color|dimension|float|integer|boolean|string").append("\"/>\n"); break;
                    case "color": values.append("  <color name=\"").append(name).append("\">#ff000000</color>\n"); break;
                    case "dimen": values.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                    case "string": values.append("  <string name=\"").append(name).append("\">").append(name).append("</string>\n"); break;
                    case "style": values.append("  <style name=\"").append(name).append("\"/>\n"); break;
                    case "integer": values.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
                    case "bool": values.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
                    case "id": values.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
                    case "drawable": values.append("  <drawable name=\"").append(name).append("\">#00000000</drawable>\n"); break;
                    default: continue;
                }
                pub.append("  <public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"0x").append(Integer.toHexString(id)).append("\"/>\n");
            }
        }
        Path dir = work.resolve("android-extra");
        write(dir.resolve("res/values/values.xml"), values.append("</resources>\n").toString());
        write(dir.resolve("res/values/public.xml"), pub.append("</resources>\n").toString());
        write(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = work.resolve("android-extra.ap_");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    static Integer frameworkId(ClassLoader loader, String type, String name) {
        try {
            Field f = Class.forName("android.R$" + type, false, loader).getField(name.replace('.', '_'));
            return f.getInt(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    static final Pattern R_CLASS = Pattern.compile("public static final class (\\w+) \\{");
    static final Pattern R_FIELD = Pattern.compile("public static (?:final )?int(\\[\\])? (\\w+)\\s*=\\s*([^;]*);", Pattern.DOTALL);

    static Map<String, Map<String, String>> parseR(String source) {
        Map<String, Map<String, String>> map = new HashMap<>();
        Matcher c = R_CLASS.matcher(source);
        List<int[]> spans = new ArrayList<>();
        List<String> names = new ArrayList<>();
        while (c.find()) { spans.add(new int[]{c.end()}); names.add(c.group(1)); }
        for (int i = 0; i < names.size(); i++) {
            int end = i + 1 < names.size() ? source.lastIndexOf("public static final class", spans.get(i + 1)[0]) : source.length();
            Map<String, String> fields = map.computeIfAbsent(names.get(i), k -> new LinkedHashMap<>());
            Matcher f = R_FIELD.matcher(source.substring(spans.get(i)[0], end));
            while (f.find()) fields.put(f.group(2), "public static final int" + (f.group(1) == null ? "" : "[]") + " " + f.group(2) + " = " + f.group(3).trim() + ";");
        }
        return map;
    }

    static String libraryR(String pkg, String rTxt, Map<String, Map<String, String>> decls) {
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (String line : rTxt.split("\n")) {
            String[] p = line.trim().split(" ", 4);
            if (p.length < 4) continue;
            String decl = decls.getOrDefault(p[1], Map.of()).get(p[2]);
            if (decl == null) decl = "public static final " + p[0] + " " + p[2] + " = " + (p[0].equals("int[]") ? "new int[]" + p[3] : p[3]) + ";";
            classes.computeIfAbsent(p[1], k -> new StringBuilder()).append("    ").append(decl).append('\n');
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        classes.forEach((type, body) -> sb.append("  public static final class ").append(type).append(" {\n").append(body).append("  }\n"));
        return sb.append("}\n").toString();
    }

    static void compileJar(Path src, Path classes, Path jar) throws IOException {
        deleteTree(classes);
        Files.createDirectories(classes);
        List<String> args = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "--release", "17", "-d", classes.toString()));
        try (Stream<Path> s = Files.walk(src)) { s.filter(p -> p.toString().endsWith(".java")).forEach(p -> args.add(p.toString())); }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        if (javac.run(null, null, null, args.toArray(new String[0])) != 0) throw new IOException("R classes did not compile");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar)); Stream<Path> s = Files.walk(classes)) {
            for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                out.putNextEntry(new JarEntry(classes.relativize(p).toString().replace('\\', '/')));
                Files.copy(p, out);
            }
        }
    }

    static String replaceAll(Pattern p, String text, java.util.function.Function<Matcher, String> f) {
        Matcher m = p.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        return m.appendTail(sb).toString();
    }

    static String attr(String xml, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String shown = Arrays.stream(text.split("\n")).filter(l -> !l.contains("ResourceType W") && !l.contains("Package not found for resource")).collect(Collectors.joining("\n"));
        if (!shown.isBlank()) System.out.println(shown);
        if (p.waitFor() != 0) throw new IOException("aapt failed: " + String.join(" ", cmd.subList(0, 2)));
    }

    static String output(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return text;
    }

    static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), StandardCharsets.UTF_8); }

    static void write(Path p, String text) throws IOException {
        Files.createDirectories(p.getParent());
        Files.write(p, text.getBytes(StandardCharsets.UTF_8));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q); }
    }
}
