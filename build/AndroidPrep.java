/*
 * main runs four steps in a fixed order, and the static base and target it sets first are read by
 * the other methods, so they only work once main has set them. Unpacking comes before aapt because
 * it yields the AAR folders whose patched res, assets, manifests and R.txt files feed the aapt
 * command. Each slow step can skip itself on a rerun: an AAR is unpacked once per class folder
 * behind a marker file, a staged source is recopied only when its time or size differs, and aapt
 * runs only when its stamp changes. The marker and the aapt stamp are written only after their
 * step succeeds, so a failed step is redone on the next run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * The Android steps of the Maven build, run by exec-maven-plugin with the JDK's single-file launcher:
 * unpacks the AARs (classes onto the class path, res and assets to aapt), stages the sources that
 * the lists in build/sources/ name (and the stand-ins under stubs/), runs aapt to make R for the app and the
 * extra packages, compiles R, and writes Robolectric's test_config.properties.
 *
 * Args: basedir target framework-res.apk sources-folder (EXTRA_SOURCES: more list files to try)
 */
public class AndroidPrep {
    /**
     * The app's own package: aapt already makes its R from the manifest, so runAapt takes it out
     * of --extra-packages; its folder path locates the R.class whose presence lets aapt be
     * skipped, and the test config names it.
     */
    static final String APP_PACKAGE = "cn.mgg.planet";
    /**
     * Packages that get a copy of R in addition to those read from AAR manifests; they lead the
     * --extra-packages list in this order.
     */
    static final List<String> EXTRA_PACKAGES = List.of(
            "cn.lannenia.im", "cn.lannenia.base", "cn.lannenia.common", "cn.lannenia.peanut", "cn.etouch.image");

    /**
     * Absolute project folder and build output folder, set at the start of main; most output paths
     * resolve against target.
     */
    static Path base, target;

    /**
     * args[0] and args[1] are made absolute, so the paths written into test_config.properties are
     * absolute; args[2] and args[3] are used as given.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        Path frameworkRes = Paths.get(args[2]);
        Path sourcesList = Paths.get(args[3]);

        List<Path> mainAars = readAars(target.resolve("aars-main.txt"));
        List<Path> testAars = new ArrayList<>(readAars(target.resolve("aars-test.txt")));
        // An AAR listed for both main and test is dropped from the test list, so it is unpacked
        // only into classes.
        testAars.removeAll(mainAars);

        List<Path> aarDirs = new ArrayList<>();
        // Only main AARs' folders are kept, since only their res and assets go to aapt; unpack
        // returns the folder even when it skips the work, so the list is complete on reruns.
        for (Path aar : mainAars) aarDirs.add(unpack(aar, target.resolve("classes")));
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"));

        stageSources(sourcesList, target.resolve("staged"));
        runAapt(frameworkRes, aarDirs);
        writeTestConfig();
    }

    /**
     * The file holds AAR paths joined by the platform's path separator (':' on Unix, ';' on
     * Windows); a missing or blank file gives an empty list.
     */
    static List<Path> readAars(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return List.of();
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /** Unpacks one AAR once; its classes.jar and libs/*.jar go into the given class folder. */
    static Path unpack(Path aar, Path classesDir) throws IOException {
        // Only a trailing .aar is cut: lib-1.0.aar unpacks to aars/lib-1.0.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        // The marker's name carries the class folder's name (.unpacked-classes or
        // .unpacked-test-classes), so the unpack into each class folder is tracked on its own.
        Path marker = dir.resolve(".unpacked-" + classesDir.getFileName());
        // Returning here skips the unzip, the class copy and patchRes, but still hands back the
        // folder so aapt gets it.
        if (Files.exists(marker)) return dir;
        Files.createDirectories(dir);
        unzip(aar, dir);
        Files.createDirectories(classesDir);
        Path classesJar = dir.resolve("classes.jar");
        // classes.jar and each jar under libs/ are all flattened into the one class folder; a
        // later jar's file replaces an earlier one at the same path.
        if (Files.exists(classesJar)) unzipClasses(classesJar, classesDir);
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
                    unzipClasses(jar, classesDir);
                }
            }
        }
        // The res are patched before the marker is written, so a present marker means they were
        // already patched and a rerun never patches twice.
        patchRes(dir.resolve("res"));
        // Written last: if anything above throws, no marker exists and the next run unpacks again.
        Files.writeString(marker, "");
        return dir;
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // An entry whose name, once normalized, leads out of dest (such as ../x) is
                // skipped rather than written outside the folder.
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Parent folders are made for each file, since a zip may hold files without
                // entries for their folders.
                Files.createDirectories(out.getParent());
                // Files.copy reads only the current entry's bytes from the stream;
                // REPLACE_EXISTING lets a rerun overwrite what an earlier, unfinished unpack left.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Folder entries are skipped because parents are made per file; entries starting
                // with META-INF/MANIFEST are never copied into the class folder.
                if (e.isDirectory() || e.getName().startsWith("META-INF/MANIFEST")) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Makes aapt2-era AAR resources readable by aapt1. */
    static void patchRes(Path res) throws IOException {
        // An AAR without a res folder has nothing to patch.
        if (!Files.isDirectory(res)) return;
        // framework-res is API 29: folders for newer APIs can't be linked against it.
        try (Stream<Path> s = Files.list(res)) {
            for (Path dir : s.collect(Collectors.toList())) {
                Matcher v = Pattern.compile("-v(\\d+)").matcher(dir.getFileName().toString());
                // The first -vN qualifier decides: values-v31 and drawable-v30 are deleted, while
                // values-v21 and layout-sw600dp-v13 are kept.
                if (v.find() && Integer.parseInt(v.group(1)) > 29) deleteTree(dir);
            }
        }
        List<Path> xmls;
        // Collected once, after the deletions above, so both passes below work on the same
        // remaining files.
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Drops format from an attr named in the android namespace, on either side of name: <attr
        // format="color" name="android:x" and <attr name="android:x" format="color" both become
        // <attr name="android:x".
        Pattern attrWithFormat = Pattern.compile("<attr (?:format=\"[^\"]*\"\\s+)?(name=\"android:[^\"]+\")(?:\\s+format=\"[^\"]*\")?");
        // The match takes the definition's leading whitespace, so removing it also removes its
        // indent and line break.
        Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        Map<String, String> macros = new HashMap<>();
        // First pass: definitions from every file are gathered before any file is rewritten, so a
        // reference resolves whichever file defines it; a name defined twice keeps the last value
        // read.
        for (Path p : xmls) {
            Matcher m = macro.matcher(Files.readString(p, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
        for (Path p : xmls) {
            String text = Files.readString(p, StandardCharsets.UTF_8);
            String out = text;
            // The element rewrites apply only to files in values* folders.
            if (p.getParent().getFileName().toString().startsWith("values")) {
                // <id name="a"/> becomes <item type="id" name="a"/>, the same id written in item
                // form.
                out = out.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                out = attrWithFormat.matcher(out).replaceAll("<attr $1");
                // Definitions are dropped only after the first pass has read them; their
                // references are filled in further down.
                out = macro.matcher(out).replaceAll("");
                // lStar items and declarations go with their leading whitespace, so no blank lines
                // are left.
                out = out.replaceAll("\\s*<item name=\"android:lStar\">[^<]*</item>", "");
                out = out.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
            }
            // lStar attributes are stripped from files in every folder, not only values.
            out = out.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            // In layouts "@id/x becomes "@+id/x, which declares the id where no other resource
            // does.
            if (p.getParent().getFileName().toString().startsWith("layout")) out = out.replace("\"@id/", "\"@+id/");
            if (out.contains("@macro/")) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_]+)").matcher(out);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                out = sb.toString();
            }
            // Only changed files are written, so untouched ones keep their modification time.
            if (!out.equals(text)) Files.writeString(p, out, StandardCharsets.UTF_8);
        }
    }

    /**
     * Copies the listed files (paths under src/main/java; a folder takes all its .java and .kt files;
     * a line starting with '-' leaves a path out) and every stand-in under stubs/ (but the server)
     * into one staging root, the only main source root of kotlinc and javac.
     */
    static void stageSources(Path listFile, Path staged) throws IOException {
        Path java = base.resolve("src/main/java");
        // Keyed by path relative to its root: the TreeMap keeps a sorted order, and a later put
        // for the same key replaces the earlier source.
        Map<String, Path> wanted = new TreeMap<>();
        List<String> lines = new ArrayList<>();
        try (Stream<Path> s = Files.list(listFile)) {
            // Every .txt in the folder is read in name order, then the files named in
            // EXTRA_SOURCES; all lines are pooled before any is handled.
            for (Path f : s.filter(f -> f.toString().endsWith(".txt")).sorted().collect(Collectors.toList())) lines.addAll(Files.readAllLines(f));
        }
        String extra = System.getenv("EXTRA_SOURCES");
        // Blank entries in EXTRA_SOURCES are skipped; a named file that does not exist makes
        // readAllLines throw.
        if (extra != null) for (String f : extra.split(File.pathSeparator)) if (!f.isBlank()) lines.addAll(Files.readAllLines(Paths.get(f)));
        List<String> excludes = new ArrayList<>();
        for (String raw : lines) {
            // '#' starts a comment that runs to the end of the line; lines left empty are skipped.
            String line = raw.replaceAll("#.*", "").trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("-")) { excludes.add(line.substring(1).trim()); continue; }
            Path p = java.resolve(line);
            // A listed path must exist, while an exclusion is only matched as text and need not.
            if (!Files.exists(p)) throw new FileNotFoundException("a list in build/sources names a missing path: " + line);
            collect(p, java, wanted);
        }
        // Exclusions act after all includes, whatever their order in the lists, and before stubs
        // are added so stubs are never excluded: "-a/b" removes a/b and everything under a/b/, but
        // not a/bc.kt.
        wanted.keySet().removeIf(rel -> excludes.stream().anyMatch(x -> rel.equals(x) || rel.startsWith(x.endsWith("/") ? x : x + "/")));
        Path stubs = base.resolve("stubs");
        if (Files.isDirectory(stubs)) {
            try (Stream<Path> s = Files.list(stubs)) {
                for (Path lib : s.filter(Files::isDirectory).collect(Collectors.toList())) {
                    if (lib.getFileName().toString().equals("server")) continue;
                    // Each stub folder is its own root, so stubs/x/a/B.java gets key a/B.java and,
                    // being added after the listed sources, replaces a listed file at that path.
                    collect(lib, lib, wanted);
                }
            }
        }
        Files.createDirectories(staged);
        Set<Path> keep = new HashSet<>();
        for (Map.Entry<String, Path> e : wanted.entrySet()) {
            Path out = staged.resolve(e.getKey());
            keep.add(out);
            // A copy with the same time and size as its source counts as current; COPY_ATTRIBUTES
            // below gives the copy the source's time so this check holds on the next run.
            if (Files.exists(out) && Files.getLastModifiedTime(out).equals(Files.getLastModifiedTime(e.getValue()))
                    && Files.size(out) == Files.size(e.getValue())) continue;
            Files.createDirectories(out.getParent());
            Files.copy(e.getValue(), out, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
        List<Path> stale;
        try (Stream<Path> s = Files.walk(staged)) {
            // Files left in staged by an earlier run but no longer wanted are deleted, so the
            // compilers see only this run's set; emptied folders stay.
            stale = s.filter(Files::isRegularFile).filter(p -> !keep.contains(p)).collect(Collectors.toList());
        }
        for (Path p : stale) Files.delete(p);
        System.out.println("AndroidPrep: " + wanted.size() + " source files staged");
    }

    static void collect(Path p, Path root, Map<String, Path> wanted) throws IOException {
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String n = f.getFileName().toString();
                // Only .java and .kt files are kept, and names starting with R$ are skipped; each
                // key is the path relative to root.
                if (!(n.endsWith(".java") || n.endsWith(".kt")) || n.startsWith("R$")) continue;
                wanted.put(root.relativize(f).toString(), f);
            }
        }
    }

    static void runAapt(Path frameworkRes, List<Path> aarDirs) throws Exception {
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        Path gen = target.resolve("generated-sources/aapt");
        Path apk = target.resolve("app.ap_");

        // -f overwrites an existing app.ap_, -m makes package folders for R.java under -J, and
        // --auto-add-overlay lets the later -S folders add resources the first lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes.toString(), "-J", gen.toString(), "-F", apk.toString()));
        // Inputs whose change reruns aapt: the manifest and this script, plus app res and assets
        // when present; AAR folders enter the stamp only through their paths in the command.
        List<Path> inputs = new ArrayList<>(List.of(manifest, base.resolve("build/AndroidPrep.java")));
        // The app's res are added before any AAR's, so its -S comes first.
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); inputs.add(res); }
        Set<String> packages = new LinkedHashSet<>(EXTRA_PACKAGES);
        for (Path dir : aarDirs) {
            if (Files.isDirectory(dir.resolve("res"))) { cmd.add("-S"); cmd.add(dir.resolve("res").toString()); }
            Path rtxt = dir.resolve("R.txt");
            // Only an AAR whose R.txt is non-empty has its manifest's package added; the
            // LinkedHashSet drops repeats and keeps first-seen order.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); inputs.add(assets); }
        for (Path dir : aarDirs) {
            if (Files.isDirectory(dir.resolve("assets"))) { cmd.add("-A"); cmd.add(dir.resolve("assets").toString()); }
        }
        // The remaining packages are joined with ':' into the single --extra-packages argument.
        packages.remove(APP_PACKAGE);
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));

        // The stamp is the full command line plus the newest/count line from newestChange, e.g.
        // "aapt package ... -S ..." then "5000/12".
        String stamp = String.join(" ", cmd) + "\n" + newestChange(inputs);
        Path stampFile = target.resolve("aapt.stamp");
        Path rClasses = target.resolve("classes/" + APP_PACKAGE.replace('.', '/') + "/R.class");
        // Skips only when the stamp matches and both outputs exist, so deleting app.ap_ or the
        // app's R.class forces a rerun.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(apk) && Files.exists(rClasses)) {
            System.out.println("AndroidPrep: resources unchanged");
            return;
        }
        // gen is emptied first, so an R.java for a package that is no longer listed is not
        // compiled again.
        deleteTree(gen);
        Files.createDirectories(gen);
        // inheritIO sends aapt's output to the build log; a non-zero exit throws before the stamp
        // is written.
        Process proc = new ProcessBuilder(cmd).inheritIO().start();
        if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Runs between aapt and compileR, so the added field is compiled into R.
        aliasLStar(gen);
        compileR(gen);
        // Written last, so any failure above leaves the old stamp and the next run redoes the
        // work.
        Files.writeString(stampFile, stamp);
    }

    /**
     * android:lStar (API 31) is stripped from the AAR styleables for aapt1, but androidx core still
     * reads R.styleable.ColorStateListItem_android_lStar: it becomes the index of the app's lStar.
     */
    static void aliasLStar(Path gen) throws IOException {
        Pattern index = Pattern.compile("public static final int ColorStateListItem_lStar = (\\d+);");
        List<Path> rFiles;
        try (Stream<Path> s = Files.walk(gen)) {
            rFiles = s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList());
        }
        for (Path r : rFiles) {
            String text = Files.readString(r);
            Matcher m = index.matcher(text);
            // Files without the lStar index are skipped, as are those that already hold the alias,
            // so a rerun adds no duplicate field that would fail to compile.
            if (!m.find() || text.contains("ColorStateListItem_android_lStar =")) continue;
            // The alias line goes right after the match: ColorStateListItem_lStar = 3; gains
            // ColorStateListItem_android_lStar = 3; below it.
            Files.writeString(r, text.replace(m.group(), m.group() + "\n        public static final int ColorStateListItem_android_lStar = " + m.group(1) + ";"));
        }
    }

    static String newestChange(List<Path> inputs) throws IOException {
        long newest = 0, count = 0;
        for (Path in : inputs) {
            try (Stream<Path> s = Files.walk(in)) {
                for (Path p : s.collect(Collectors.toList())) {
                    // Folders themselves are walked and counted, along with the files in them.
                    newest = Math.max(newest, Files.getLastModifiedTime(p).toMillis());
                    count++;
                }
            }
        }
        // The count joins the time so that deleting a file, which can leave the newest time
        // unchanged, still changes the stamp: 5000/12 becomes 5000/11.
        return newest + "/" + count;
    }

    static void compileR(Path gen) throws IOException {
        List<File> files;
        try (Stream<Path> s = Files.walk(gen)) {
            files = s.filter(p -> p.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            Path out = target.resolve("classes");
            Files.createDirectories(out);
            // R classes go straight into target/classes beside the unpacked AAR classes;
            // -proc:none skips annotation processing and --release 17 compiles against Java 17's
            // API and class format.
            List<String> options = List.of("-d", out.toString(), "-nowarn", "-encoding", "UTF-8", "-proc:none", "--release", "17");
            // With null for the writer and the diagnostic listener, javac's messages go to
            // System.err.
            boolean ok = javac.getTask(null, fm, null, options, null, fm.getJavaFileObjectsFromFiles(files)).call();
            if (!ok) throw new IllegalStateException("R did not compile");
        }
    }

    static void writeTestConfig() throws IOException {
        // Placed so that it sits on the test class path as
        // com/android/tools/test_config.properties.
        Path dir = target.resolve("test-classes/com/android/tools");
        Files.createDirectories(dir);
        // Both paths are absolute because base and target are; the file is rewritten on every run.
        String text = "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("app.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n";
        Files.writeString(dir.resolve("test_config.properties"), text);
    }

    /**
     * A missing folder is left alone; otherwise files are deleted as they are visited and each
     * folder after its contents, in postVisitDirectory.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        Files.walkFileTree(dir, new SimpleFileVisitor<Path>() {
            @Override public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException { Files.delete(f); return FileVisitResult.CONTINUE; }
            @Override public FileVisitResult postVisitDirectory(Path d, IOException e) throws IOException { Files.delete(d); return FileVisitResult.CONTINUE; }
        });
    }
}
