import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, phase generate-sources) with the JDK's source launcher:
 *   java build/AndroidResources.java <basedir> <android-all.jar> <framework-res.apk>
 * 1. unzips the AARs that maven-dependency-plugin copied to target/aar (main) and target/aar-test
 *    (main + test) into target/aar-unpacked/, and their classes.jar (+ libs/*.jar) into target/classes
 *    (main AARs) or target/test-classes (test-only AARs such as androidx.test:monitor);
 * 2. copies AAR res/ to target/aar-res/ rewriting what aapt1 (Debian 10.0.0) cannot read:
 *    <id name=".."/>, <macro>, format= on android: attrs in declare-styleable, <dimen>N%</dimen>;
 *    and declares every @+id in target/ids-res (aapt1 rejects forward @id references);
 * 3. builds target/android-attrs.apk: an extra package "android" (id 0x01, aapt -x) with every public
 *    framework resource newer than the API-29 framework-res.apk (real ids read from android.R of
 *    android-all), so aapt -I resolves android:lStar, @android:color/system_neutral1_600, ...;
 * 4. runs aapt: target/resources.ap_, target/generated-sources/r/<app package>/R.java, and an R class
 *    per AAR package holding the symbols of that AAR's R.txt with the app's ids (like AGP).
 * Skips 2-4 when app res/manifest/assets, this file and the AAR set are unchanged (target/aapt.stamp).
 */
public class AndroidResources {
    static Path base, target;

    public static void main(String[] a) throws Exception {
        base = Paths.get(a[0]).toAbsolutePath();
        Path androidAll = Paths.get(a[1]);
        Path frameworkRes = Paths.get(a[2]);
        target = base.resolve("target");
        long t0 = System.currentTimeMillis();

        // 1. AARs copied by maven-dependency-plugin: target/aar (main), target/aar-test (main + test)
        List<Path> aars = unpackAll(target.resolve("aar"), target.resolve("aar-unpacked"));
        for (Path aar : aars) extractClasses(aar, target.resolve("classes"));
        Set<String> mainAars = aars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        for (Path aar : unpackAll(target.resolve("aar-test"), target.resolve("aar-unpacked")))
            if (!mainAars.contains(aar.getFileName().toString())) extractClasses(aar, target.resolve("test-classes"));

        // aapt again only when app resources/manifest/this tool changed or the set of AARs changed
        Path stamp = target.resolve("aapt.stamp");
        Path apk = target.resolve("resources.ap_");
        StringBuilder fp = new StringBuilder();
        for (Path aar : aars) fp.append(aar.getFileName()).append('\n');
        long newest = newest(base.resolve("src/main/res"), base.resolve("src/main/assets"),
                base.resolve("src/main/AndroidManifest.xml"), base.resolve("build"));
        if (Files.exists(stamp) && Files.exists(apk) && Files.getLastModifiedTime(stamp).toMillis() >= newest
                && Files.readString(stamp).equals(fp.toString())) {
            System.out.println("[android-resources] up to date");
            return;
        }

        // 2. rewrite AAR resources for aapt1
        Path resOut = target.resolve("aar-res");
        deleteTree(resOut);
        Map<String, String> macros = new HashMap<>();
        List<String> resArgs = new ArrayList<>();
        Map<String, Path> rTxt = new TreeMap<>();
        String appPackage = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
        for (Path aar : aars) {
            Path res = aar.resolve("res");
            Path rtxt = aar.resolve("R.txt");
            if (Files.isDirectory(res)) {
                Path out = resOut.resolve(aar.getFileName());
                copyTree(res, out);
                resArgs.add(out.toString());
                collectMacros(out, macros);
            }
            if (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0) {
                String pkg = manifestPackage(aar.resolve("AndroidManifest.xml"));
                if (!pkg.equals(appPackage)) rTxt.merge(pkg, rtxt, (x, y) -> x); // same package twice: first wins
            }
        }
        for (String r : resArgs) fixXml(Paths.get(r), macros);

        // 3. framework attrs newer than the API 29 framework-res.apk
        Path patchApk = target.resolve("android-attrs.apk");
        buildFrameworkPatch(androidAll, frameworkRes, patchApk);

        // 4. aapt
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path assets = target.resolve("merged-assets");
        deleteTree(assets);
        Files.createDirectories(assets);
        if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), assets);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes.toString(), "-I", patchApk.toString(),
                "-J", gen.toString(), "-F", apk.toString(), "-A", assets.toString()));
        if (Files.isDirectory(base.resolve("src/main/res"))) { cmd.add("-S"); cmd.add(base.resolve("src/main/res").toString()); }
        for (String r : resArgs) { cmd.add("-S"); cmd.add(r); }
        List<Path> allRes = new ArrayList<>(List.of(base.resolve("src/main/res")));
        for (String r : resArgs) allRes.add(Paths.get(r));
        cmd.add("-S"); cmd.add(declareIds(allRes, target.resolve("ids-res")).toString());
        Path symbols = target.resolve("aapt-symbols");
        Files.createDirectories(symbols);
        cmd.add("--output-text-symbols"); cmd.add(symbols.toString());
        run(cmd);
        // R classes of the AAR packages: the symbols each AAR's R.txt lists, with the app's ids (as AGP does;
        // aapt's --extra-packages would copy every resource into every package: tens of MB of R.java)
        Map<String, String> appSymbols = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) appSymbols.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        for (Map.Entry<String, Path> lib : rTxt.entrySet()) writeR(lib.getKey(), lib.getValue(), appSymbols, gen);
        // the in-house library org.priroria.basemode shares the app's resources: the same R under its package
        Path appR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
        Path libR = gen.resolve("org/priroria/basemode/R.java");
        Files.createDirectories(libR.getParent());
        Files.writeString(libR, Files.readString(appR).replace("package " + appPackage + ";", "package org.priroria.basemode;"));
        Files.writeString(stamp, fp);
        System.out.println("[android-resources] aapt done: " + resArgs.size() + " AAR res dirs, "
                + rTxt.size() + " AAR R classes, " + (System.currentTimeMillis() - t0) + " ms");
    }

    /** Unzips each *.aar of dir into unpacked/<name>/ (once) and returns those directories, sorted. */
    static List<Path> unpackAll(Path dir, Path unpacked) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(dir)) return out;
        List<Path> files;
        try (Stream<Path> s = Files.list(dir)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : files) {
            Path d = unpacked.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            Path marker = d.resolve(".unpacked");
            if (!Files.exists(marker) || Files.getLastModifiedTime(marker).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                deleteTree(d);
                unzip(aar, d, n -> true);
                Files.write(marker, new byte[0]);
            }
            out.add(d);
        }
        return out;
    }

    static void unzip(Path zip, Path dest, java.util.function.Predicate<String> include) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || !include.test(n)) continue;
                Path f = dest.resolve(n).normalize();
                if (!f.startsWith(dest)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void extractClasses(Path aar, Path dest) throws IOException {
        Path marker = aar.resolve(".classes-extracted");
        if (Files.exists(marker) && Files.isDirectory(dest)) return;
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
        if (Files.isDirectory(aar.resolve("libs")))
            try (Stream<Path> s = Files.list(aar.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path jar : jars)
            unzip(jar, dest, n -> !n.startsWith("META-INF/") && !n.endsWith("module-info.class"));
        Files.write(marker, new byte[0]);
    }

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            String s = Files.readString(f);
            Matcher m = MACRO.matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static void fixXml(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            String s = Files.readString(f), o = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                s = MACRO.matcher(s).replaceAll("");
                // aapt2 shorthand <id name="x"/> -> <item type="id" name="x"/>
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // <dimen> holding a fraction ("30%"): aapt1 wants an explicit format
                s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // format= on a framework attr inside declare-styleable ("already defined" in aapt1)
                s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                s = s.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
            }
            if (s.contains("@macro/")) {
                for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        String v = macros.get(m.group(1));
                        if (v == null) throw new IllegalStateException("unknown macro " + m.group() + " in " + f);
                        m.appendReplacement(sb, Matcher.quoteReplacement(v));
                    }
                    m.appendTail(sb);
                    s = sb.toString();
                }
            }
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    /**
     * aapt1 only knows the API-29 framework (framework-res.apk). AARs built for newer APIs refer to newer
     * framework resources (android:lStar, @android:color/system_neutral1_600, ...). Build a tiny extra
     * "android" package (id 0x01, aapt -x) that declares every public framework resource newer than API 29
     * with its real id, read from android.R of android-all; values are placeholders (only used at link time,
     * Robolectric resolves them from the real SDK at run time).
     */
    static void buildFrameworkPatch(Path androidAll, Path frameworkRes, Path out) throws Exception {
        // newest public id per type in the API-29 framework-res.apk
        Map<String, Integer> last = new HashMap<>();
        Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkRes.toString()).redirectErrorStream(true).start();
        Matcher m = Pattern.compile("spec resource 0x([0-9a-f]{8}) android:([a-z]+)/\\S+: flags=0x40000000").matcher("");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; )
                if (m.reset(line).find()) last.merge(m.group(2), (int) Long.parseLong(m.group(1), 16), Math::max);
        }
        p.waitFor();
        StringBuilder v = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int count = 0;
        try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
            for (Map.Entry<String, Integer> t : new TreeMap<>(last).entrySet()) {
                String type = t.getKey();
                Class<?> c;
                try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
                TreeMap<Integer, String> ids = new TreeMap<>();
                for (Field f : c.getFields())
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                        int id = f.getInt(null);
                        // same type id, newer than API 29 (skips staged ids such as 0x01b7xxxx)
                        if (id > t.getValue() && (id & 0xffff0000) == (t.getValue() & 0xffff0000)) ids.put(id, f.getName());
                    }
                for (Map.Entry<Integer, String> e : ids.entrySet()) {
                    String n = type.equals("style") ? e.getValue().replace('_', '.') : e.getValue();
                    String def;
                    switch (type) {
                        case "attr": def = "<attr name=\"" + n + "\"/>"; break;
                        case "color": def = "<color name=\"" + n + "\">#00000000</color>"; break;
                        case "drawable": def = "<drawable name=\"" + n + "\">#00000000</drawable>"; break;
                        case "dimen": def = "<dimen name=\"" + n + "\">0dp</dimen>"; break;
                        case "string": def = "<string name=\"" + n + "\">x</string>"; break;
                        case "integer": def = "<integer name=\"" + n + "\">0</integer>"; break;
                        case "bool": def = "<bool name=\"" + n + "\">false</bool>"; break;
                        case "id": def = "<item type=\"id\" name=\"" + n + "\"/>"; break;
                        case "style": def = "<style name=\"" + n + "\" parent=\"\"/>"; break;
                        default: continue;
                    }
                    v.append("  ").append(def).append("\n  <public type=\"").append(type).append("\" name=\"").append(n)
                     .append("\" id=\"0x").append(Integer.toHexString(e.getKey())).append("\"/>\n");
                    count++;
                }
            }
        }
        v.append("</resources>\n");
        Path dir = target.resolve("android-attrs");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/public.xml"), v);
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", out.toString()));
        System.out.println("[android-resources] framework patch: " + count + " resources newer than API 29");
    }

    static void writeR(String pkg, Path libRTxt, Map<String, String> appSymbols, Path gen) throws IOException {
        TreeMap<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(libRTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String v = appSymbols.get(f[1] + " " + f[2]);
            if (v == null) continue; // not in the merged resources
            String[] tv = v.split(" ", 2);
            String decl = tv[0].equals("int[]") ? "int[] " + f[2] + " = new int[] " + tv[1] : "int " + f[2] + " = " + tv[1];
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                 .append("        public static final ").append(decl).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* generated by build/AndroidResources.java */\npackage ").append(pkg)
                .append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            sb.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
        sb.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb);
    }

    /** aapt1 does not see an @id that a layout declares with @+id further down (aapt2 does): declare them all. */
    static Path declareIds(List<Path> resDirs, Path outRes) throws IOException {
        TreeSet<String> ids = new TreeSet<>();
        Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        for (Path d : resDirs) {
            if (!Files.isDirectory(d)) continue;
            for (Path f : xmlFiles(d)) {
                Matcher m = plusId.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        sb.append("</resources>\n");
        Files.createDirectories(outRes.resolve("values"));
        Files.writeString(outRes.resolve("values/ids.xml"), sb);
        return outRes;
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String outp = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(outp);
            System.err.println("FAILED (" + rc + "): " + String.join(" ", cmd));
            System.exit(1);
        }
    }

    static List<Path> xmlFiles(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    static long newest(Path... roots) throws IOException {
        long t = 0;
        for (Path r : roots) {
            if (!Files.exists(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                for (Path p : (Iterable<Path>) s::iterator) t = Math.max(t, Files.getLastModifiedTime(p).toMillis());
            }
        }
        return t;
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path d = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(d);
                else Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
