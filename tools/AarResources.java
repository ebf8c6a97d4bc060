/*
 * Prepares Maven-fetched Android libraries for the old aapt tool and javac, then runs aapt and
 * writes R classes for the libraries. main works in a fixed order: wipe its outputs, unpack jars,
 * copy every main AAR's res/ while collecting macros, rewrite the copied XML, run aapt, then join
 * each library's R.txt to the app's R.txt. The macros map is filled from all AARs before any
 * rewrite, so a macro defined in one library can be used in another. Library and app symbols meet
 * on a key of resource type plus name.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper run by pom.xml as a JDK single-file program (no dependencies):
 *  1. explodes classes.jar (+ libs/*.jar) of every AAR into the class output directory
 *     (Maven itself never puts an .aar on a class path);
 *  2. copies every AAR's res/ rewritten from aapt2-only syntax to what aapt (v1) accepts;
 *  3. runs aapt once for the app + all libraries: resources.ap_, the app's R.java and R.txt;
 *  4. writes each library's R.java (its own R.txt symbols with the app's final ids).
 *
 * Usage: java AarResources.java FRAMEWORK_RES SRC_MAIN OUT_DIR GEN_DIR
 *             MAIN_AAR_DIR MAIN_CLASSES_DIR [TEST_AAR_DIR TEST_CLASSES_DIR]
 * (SRC_MAIN holds AndroidManifest.xml and res/; a plain jar in an AAR dir is unpacked as it is.)
 */
public class AarResources {
  /**
   * Group 1 is the macro name and group 2 its body; DOTALL with the lazy body lets a body span
   * lines yet stop at the first closing tag, and the leading whitespace goes with the match when
   * rewrite removes it.
   */
  static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
  /**
   * Matches a -vNN suffix on the folder right under res/, e.g. res/values-night-v30/a.xml gives
   * 30, and res/drawable/a.xml gives no match.
   */
  static final Pattern API_LEVEL = Pattern.compile("^res/[^/]*-v(\\d+)/");
  /**
   * Takes the whole opening tag of an attr named android:..., so rewrite can strip a format
   * attribute from inside it.
   */
  static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>");

  public static void main(String[] a) throws Exception {
    Path framework = Path.of(a[0]), manifest = Path.of(a[1], "AndroidManifest.xml");
    Path appRes = Path.of(a[1], "res"), out = Path.of(a[2]), gen = Path.of(a[3]);
    Path libRes = out.resolve("aar-res");
    // Both outputs are rebuilt each run; the copy of res files uses no replace option and would
    // throw on a file left from an earlier run.
    deleteTree(libRes);
    deleteTree(gen);
    Files.createDirectories(gen);

    // Test AARs give only their classes to the test class directory, so none of their resources or
    // R.txt reach aapt.
    if (a.length > 7) {
      for (Path aar : list(Path.of(a[6]), ".aar")) {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
          explodeClasses(zip, Path.of(a[7]));
        }
      }
    }

    Map<String, String> macros = new HashMap<>();
    Map<String, String> libRTxt = new TreeMap<>(); // library package -> its R.txt
    List<String> resDirs = new ArrayList<>();
    for (Path jar : list(Path.of(a[4]), ".jar")) {
      unzip(Files.newInputStream(jar), Path.of(a[5]));
    }
    List<Path> mainAars = list(Path.of(a[4]), ".aar");
    for (Path aar : mainAars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      try (ZipFile zip = new ZipFile(aar.toFile())) {
        explodeClasses(zip, Path.of(a[5]));
        ZipEntry rtxt = zip.getEntry("R.txt");
        // An AAR with no or an empty R.txt gets no R class; two AARs with the same manifest
        // package have their R.txt texts concatenated, so one R.java holds both.
        if (rtxt != null && rtxt.getSize() != 0) {
          Matcher m = PACKAGE.matcher(text(zip, zip.getEntry("AndroidManifest.xml")));
          if (m.find()) libRTxt.merge(m.group(1), text(zip, rtxt), String::concat);
        }
        Path res = libRes.resolve(name).resolve("res");
        for (ZipEntry e : Collections.list(zip.entries())) {
          // Only entries under res/ are copied, and folders for API levels above 29 are left out
          // whole.
          if (e.isDirectory() || !e.getName().startsWith("res/") || newerThanFramework(e.getName())) continue;
          // substring(4) drops "res/", so res/layout/a.xml lands at
          // aar-res/<name>/res/layout/a.xml.
          Path dest = res.resolve(e.getName().substring(4));
          Files.createDirectories(dest.getParent());
          try (InputStream in = zip.getInputStream(e)) {
            Files.copy(in, dest);
          }
          // Macros are read from the copied values files before any rewrite, because rewrite
          // deletes their definitions.
          if (e.getName().endsWith(".xml") && dest.getParent().getFileName().toString().startsWith("values")) {
            Matcher m = MACRO.matcher(Files.readString(dest));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
          }
        }
        // An AAR whose res entries were all skipped never creates the folder and adds no -S.
        if (Files.isDirectory(res)) resDirs.add(res.toString());
      }
    }
    // Rewriting waits until every AAR is copied so every macro name is known; values folders get
    // the values rules, other XML the id rule.
    for (String dir : resDirs) {
      for (Path f : files(Path.of(dir))) {
        if (!f.toString().endsWith(".xml")) continue;
        boolean values = f.getParent().getFileName().toString().startsWith("values");
        Files.writeString(f, rewrite(Files.readString(f), values, macros), StandardCharsets.UTF_8);
      }
    }

    // -m puts R.java in package folders under gen, --auto-add-overlay lets later -S folders add
    // resources the app lacks, and --output-text-symbols writes the app's R.txt into out for the
    // join below.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework.toString(), "-J", gen.toString(),
        "-F", out.resolve("resources.ap_").toString(), "--output-text-symbols", out.toString(),
        "-S", appRes.toString()));
    for (String dir : resDirs) { // app res first: the first -S wins
      cmd.add("-S");
      cmd.add(dir);
    }
    // inheritIO shows aapt's own messages in the build log; a non-zero code ends the JVM with that
    // same code, so the calling build fails.
    int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
    if (rc != 0) {
      System.err.println("aapt failed (" + rc + "): " + String.join(" ", cmd));
      System.exit(rc);
    }
    // R classes of the libraries: their own symbols (their R.txt) with the app's final ids, as AGP does
    Map<String, String> ids = new HashMap<>(); // "type name" -> R.txt line of the app
    // An R.txt line holds field type, resource type, name and value, e.g. "int string app_name"
    // plus a value gives key "string app_name"; the limit of 4 keeps a styleable array value with
    // its spaces whole.
    for (String line : Files.readAllLines(out.resolve("R.txt"))) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) ids.put(f[1] + " " + f[2], line);
    }
    // aapt already wrote the app's R.java; keeping the app package here would overwrite it.
    String appPackage = PACKAGE.matcher(Files.readString(manifest)).results().findFirst().get().group(1);
    libRTxt.remove(appPackage);
    int missing = 0;
    for (Map.Entry<String, String> lib : libRTxt.entrySet()) {
      Map<String, TreeSet<String>> byType = new TreeMap<>();
      for (String line : lib.getValue().split("\\R")) {
        String[] f = line.split(" ", 4);
        if (f.length < 4) continue;
        String key = f[1] + " " + f[2];
        // an android: attr dropped from a styleable (lStar) reads its namesake in the app's namespace
        if (!ids.containsKey(key)) key = key.replace("_android_", "_");
        if (!ids.containsKey(key)) { // stale symbol of an older dependency: skipped, as AGP does
          missing++;
          continue;
        }
        // Field type and value come from the app's line, only the name from the library's, so ids
        // match resources.ap_; the TreeSet sorts the lines and drops duplicates from concatenated
        // R.txt texts.
        String[] g = ids.get(key).split(" ", 4);
        byType.computeIfAbsent(g[1], k -> new TreeSet<>())
            .add("    public static final " + g[0] + " " + f[2] + " = " + g[3] + ";");
      }
      StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
      byType.forEach((type, fields) -> java.append("  public static final class ").append(type).append(" {\n")
          .append(String.join("\n", fields)).append("\n  }\n"));
      // Package a.b.c goes to gen/a/b/c/R.java, the folder layout javac expects for sources.
      Path r = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(r.getParent());
      Files.writeString(r, java.append("}\n"));
    }
    System.out.println("[aar] " + mainAars.size() + " AARs, " + resDirs.size() + " res dirs, "
        + macros.size() + " macros inlined, R.java for " + appPackage + " + " + libRTxt.size() + " libraries"
        + (missing > 0 ? " (" + missing + " stale R.txt symbols skipped)" : ""));
  }

  /** aapt2-isms that aapt v1 rejects, rewritten to aapt v1 syntax. */
  static String rewrite(String t, boolean values, Map<String, String> macros) {
    // Definitions are removed here; their references are then filled from the map built across all
    // AARs.
    t = MACRO.matcher(t).replaceAll("");
    // android:lStar (API 31) is unknown to the API 29 framework; it only tunes a colour's lightness
    t = t.replaceAll("<attr name=\"android:lStar\"[^>]*/>|\\s+android:lStar=\"[^\"]*\"", "");
    // Each pass expands one level of references, so a macro naming a macro is resolved on a later
    // pass, up to 10 levels deep.
    for (int i = 0; i < 10 && t.contains("@macro/"); i++) { // macros may refer to macros
      t = MACRO_REF.matcher(t).replaceAll(m -> Matcher.quoteReplacement(macros.get(m.group(1))));
    }
    if (values) {
      // <id name="x"/>  ->  <item type="id" name="x"/>
      t = t.replaceAll("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
      // a fraction inside <dimen> is only accepted as <item type="dimen">
      t = t.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
      // a styleable may not re-declare the format of an android: attribute
      t = ANDROID_ATTR.matcher(t).replaceAll(m -> Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
    } else {
      // aapt v1 wants @+id for an id referenced before the view that declares it
      t = t.replace("\"@id/", "\"@+id/");
    }
    return t;
  }

  /** Debian's framework-res.apk is API 29: resources for API 30 and up can't link against it. */
  static boolean newerThanFramework(String entry) {
    // e.g. res/values-v30/x.xml gives true, res/values-v21/x.xml and res/values/x.xml give false.
    Matcher m = API_LEVEL.matcher(entry);
    return m.find() && Integer.parseInt(m.group(1)) > 29;
  }

  static void explodeClasses(ZipFile aar, Path dest) throws IOException {
    for (ZipEntry e : Collections.list(aar.entries())) {
      String n = e.getName();
      // Each inner jar is read as a zip stream straight from the AAR, with no temporary file.
      if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) unzip(aar.getInputStream(e), dest);
    }
  }

  static void unzip(InputStream in, Path dest) throws IOException {
    try (ZipInputStream jar = new ZipInputStream(in)) {
      for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
        // Jar manifests are skipped, so the many unpacked jars don't keep overwriting one
        // META-INF/MANIFEST.MF.
        if (c.isDirectory() || c.getName().equals("META-INF/MANIFEST.MF")) continue;
        Path f = dest.resolve(c.getName()).normalize();
        // After normalize, an entry whose ../ parts lead outside dest fails startsWith and is
        // skipped.
        if (!f.startsWith(dest)) continue;
        Files.createDirectories(f.getParent());
        // REPLACE_EXISTING lets a later jar overwrite a same-named class; the one unpacked last
        // wins.
        Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static List<Path> list(Path dir, String ending) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) {
      // Sorting by path keeps the order of AARs, -S folders and overwrites the same on every run.
      return s.filter(p -> p.toString().endsWith(ending)).sorted().collect(Collectors.toList());
    }
  }

  static String text(ZipFile zip, ZipEntry e) throws IOException {
    try (InputStream in = zip.getInputStream(e)) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  static List<Path> files(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) {
      return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order puts children before their parents, so each directory is empty when deleted.
      for (Path p : s.sorted(Collections.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
