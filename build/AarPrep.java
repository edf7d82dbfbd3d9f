import java.io.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources): plain Maven resolves AARs but puts none on a class path.
 * This unzips each AAR, copies its classes.jar and libs/*.jar into target/classes (test-only AARs into
 * target/test-classes), runs Debian's aapt once over the app's resources and the libraries' to make R and the
 * resource APK, and writes Robolectric's test_config.properties. Nothing is redone while its inputs are unchanged.
 *
 * args: basedir framework-res.apk mainAars(path list) testAars(path list)
 */
public class AarPrep {
    static final String APP_PACKAGE = "com.example.my.myapplication.duamai";
    static final String[] OWN_EXTRA_PACKAGES = {"com.ralvivel.video"};

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        List<Path> mainAars = paths(args.length > 2 ? args[2] : "");
        List<Path> allAars = paths(args.length > 3 ? args[3] : "");
        Path target = base.resolve("target");
        Path aarDir = target.resolve("aar");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path gen = target.resolve("generated-sources/aapt");
        Path apk = target.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");

        String stamp = stamp(allAars, mainAars, manifest, res, assets);
        Path stampFile = target.resolve("aar-prep.stamp");
        if (Files.exists(stampFile) && Files.exists(apk) && Files.isDirectory(gen)
                && Files.exists(classes.resolve(".aar-classes")) && Files.exists(testClasses.resolve(".aar-classes"))
                && stamp.equals(new String(Files.readAllBytes(stampFile), "UTF-8"))) {
            return;
        }

        Set<String> mainSet = new HashSet<>();
        for (Path p : mainAars) mainSet.add(p.toString());
        List<String> resDirs = new ArrayList<>();
        Set<String> extraPackages = new LinkedHashSet<>(Arrays.asList(OWN_EXTRA_PACKAGES));
        for (Path aar : allAars) {
            Path out = aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            unzip(aar, out);
            Path into = mainSet.contains(aar.toString()) ? classes : testClasses;
            Path cj = out.resolve("classes.jar");
            if (Files.exists(cj)) unzipClasses(cj, into);
            Path libs = out.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path j : ds) unzipClasses(j, into);
                }
            }
            if (!mainSet.contains(aar.toString())) continue;
            Path r = out.resolve("res");
            if (Files.isDirectory(r) && hasFiles(r)) resDirs.add(r.toString());
            Path rtxt = out.resolve("R.txt");
            Path man = out.resolve("AndroidManifest.xml");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(man)) {
                Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(man), "UTF-8"));
                if (m.find() && !m.group(1).equals(APP_PACKAGE)) extraPackages.add(m.group(1));
            }
        }
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        Files.write(classes.resolve(".aar-classes"), new byte[0]);
        Files.write(testClasses.resolve(".aar-classes"), new byte[0]);

        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes, "-J", gen.toString(), "-F", apk.toString()));
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", extraPackages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.write(cfg, ("android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n").getBytes("UTF-8"));
        Files.write(stampFile, stamp.getBytes("UTF-8"));
    }

    static List<Path> paths(String list) {
        List<Path> out = new ArrayList<>();
        for (String s : list.split(File.pathSeparator)) if (!s.trim().isEmpty()) out.add(Paths.get(s.trim()));
        return out;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static String stamp(List<Path> all, List<Path> main, Path... inputs) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        for (Path p : all) md.update(("a" + p).getBytes("UTF-8"));
        for (Path p : main) md.update(("m" + p).getBytes("UTF-8"));
        for (Path in : inputs) {
            if (!Files.exists(in)) continue;
            List<Path> files = new ArrayList<>();
            try (java.util.stream.Stream<Path> s = Files.walk(in)) {
                s.filter(Files::isRegularFile).forEach(files::add);
            }
            Collections.sort(files);
            for (Path f : files) {
                md.update(f.toString().getBytes("UTF-8"));
                md.update(Long.toString(Files.getLastModifiedTime(f).toMillis()).getBytes("UTF-8"));
                md.update(Long.toString(Files.size(f)).getBytes("UTF-8"));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static void unzip(Path zip, Path out) throws IOException {
        deleteTree(out);
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = out.resolve(e.getName()).normalize();
                if (!f.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path f = into.resolve(e.getName()).normalize();
                if (!f.startsWith(into)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(p)) {
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
