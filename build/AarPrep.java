import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android part of a Maven-only build, run by exec-maven-plugin as a single-file program
 * ({@code java build/AarPrep.java ...}); needs only the JDK and Debian's aapt.
 *
 * <ol>
 *   <li>unpacks every AAR listed in target/aar-order.txt (dependency:build-classpath output)
 *       into target/aar/NAME/ (maven-dependency-plugin has no 'aar' unarchiver);
 *   <li>copies each AAR's classes.jar and libs/*.jar contents into target/classes, so javac,
 *       surefire and exec:java see them (Maven puts no AAR on a class path);
 *   <li>runs aapt once over src/main/res and every AAR's res/, which writes R.java for the app
 *       package and for each library package with resources (--extra-packages), and
 *       target/resources.ap_, the binary resources Robolectric loads.
 * </ol>
 *
 * usage: java AarPrep.java BASEDIR BUILDDIR FRAMEWORK_RES_APK [APP_EXTRA_PACKAGES [AAPT]]
 * (APP_EXTRA_PACKAGES: the app's other R packages, colon-separated)
 */
public class AarPrep {
  private static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");

  public static void main(String[] args) throws Exception {
    Path base = Paths.get(args[0]);
    Path target = Paths.get(args[1]);
    String frameworkRes = args[2];
    String aapt = args.length > 4 ? args[4] : "aapt";
    if (!Files.exists(Paths.get(frameworkRes))) {
      fail(frameworkRes + " is missing: apt-get install -y aapt android-framework-res");
    }

    Path classes = target.resolve("classes");
    Path gen = target.resolve("generated-sources/r");
    String order = Files.readString(target.resolve("aar-order.txt")).trim();

    List<String> resDirs = new ArrayList<>();
    resDirs.add(base.resolve("src/main/res").toString());
    SortedSet<String> packages = new TreeSet<>();
    if (args.length > 3 && !args[3].isBlank()) packages.addAll(List.of(args[3].split(":")));
    for (String entry : order.split(File.pathSeparator)) {
      if (entry.isBlank()) continue;
      Path aar = Paths.get(entry);
      // group's last segment + file name: androidx.core:core and androidx.test:core stay apart
      String name = aar.getParent().getParent().getParent().getFileName() + "_"
          + aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = target.resolve("aar").resolve(name);
      if (!Files.isDirectory(dir)) {
        unzip(aar, dir, false);
        patchRes(dir.resolve("res"));
      }

      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs"))) {
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
          s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
        }
      }
      // marker in target/classes: extract again only if target/classes was cleaned
      Path marker = classes.resolve("META-INF/aars/" + name);
      if (!Files.exists(marker)) {
        for (Path jar : jars) unzip(jar, classes, true);
        Files.createDirectories(marker.getParent());
        Files.writeString(marker, aar.toString());
      }

      // the pre-AndroidX support libraries (arouter-api calls them) bring classes only: their
      // res/ clashes with AndroidX's
      if (entry.contains("/com/android/support/") || entry.contains("/android/arch/")) continue;
      Path res = dir.resolve("res");
      if (Files.isDirectory(res) && !isEmpty(res)) resDirs.add(res.toString());
      // a non-empty R.txt (or, without R.txt, a res/) means the library's classes read <package>.R
      Path rTxt = dir.resolve("R.txt");
      boolean hasR = Files.exists(rTxt) ? Files.size(rTxt) > 0 : resDirs.contains(res.toString());
      if (hasR) {
        Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
        if (m.find()) packages.add(m.group(1));
      }
    }

    Path apk = target.resolve("resources.ap_");
    if (upToDate(apk, gen, base, target)) return;  // keeps R.java's time stamps: no recompilation
    deleteTree(gen);
    Files.createDirectories(gen);
    List<String> cmd = new ArrayList<>(List.of(
        aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-I", frameworkRes));
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }  // left wins: app, then Maven's order
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));

    System.out.println("[aapt] " + (resDirs.size()) + " res dirs, R for " + (packages.size() + 1) + " packages");
    StringBuilder shown = new StringBuilder();
    for (String c : cmd) shown.append(c.startsWith("-") ? " \\\n  " : " ").append(c);
    Files.writeString(target.resolve("aapt-command.txt"), shown.toString().trim() + "\n");
    Process p;
    try {
      p = new ProcessBuilder(cmd).inheritIO().start();
    } catch (IOException e) {
      fail("cannot run " + aapt + " (" + e.getMessage() + "): apt-get install -y aapt android-framework-res");
      return;
    }
    int rc = p.waitFor();
    if (rc != 0) {
      Files.deleteIfExists(apk);
      fail("aapt failed with exit code " + rc + ": " + String.join(" ", cmd));
    }
  }

  /** Unzips zip into dir; for a class jar, leaves out its manifest and signature files. */
  private static void unzip(Path zip, Path dir, boolean classJar) throws IOException {
    Path root = dir.toAbsolutePath().normalize();
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (classJar && (n.equalsIgnoreCase("META-INF/MANIFEST.MF")
            || n.matches("(?i)META-INF/[^/]+\\.(SF|RSA|DSA|EC)"))) continue;
        Path out = root.resolve(n).normalize();
        if (!out.startsWith(root)) throw new IOException("bad entry " + n + " in " + zip);
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /**
   * aapt v1 rejects some res/ that aapt2 (which built newer AARs) accepts; rewrite that spot: an
   * android: attribute re-declared with a format in a declare-styleable (constraintlayout 2.x
   * {@code <attr format="float" name="android:alpha"/>}): 'Attribute "android:alpha" has already
   * been defined' - drop the format.
   */
  private static void patchRes(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(p -> p.toString().endsWith(".xml")).collect(java.util.stream.Collectors.toList());
    }
    for (Path f : files) {
      String dir = f.getParent().getFileName().toString();
      String xml = Files.readString(f);
      String fixed = xml;
      if (dir.startsWith("values")) {
        fixed = fixed
            .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
            .replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
      }
      if (!fixed.equals(xml)) Files.writeString(f, fixed);
    }
  }

  /** The APK and R.java are newer than the manifest, every app resource, the AAR list and this file. */
  private static boolean upToDate(Path apk, Path gen, Path base, Path target) throws IOException {
    if (!Files.exists(apk) || !Files.isDirectory(gen)) return false;
    long built = Files.getLastModifiedTime(apk).toMillis();
    List<Path> inputs = new ArrayList<>(List.of(
        base.resolve("src/main/AndroidManifest.xml"), target.resolve("aar-order.txt"),
        base.resolve("build/AarPrep.java")));
    for (String d : List.of("src/main/res", "src/main/assets")) {
      if (!Files.isDirectory(base.resolve(d))) continue;
      try (Stream<Path> s = Files.walk(base.resolve(d))) { s.forEach(inputs::add); }
    }
    for (Path in : inputs) {
      if (Files.exists(in) && Files.getLastModifiedTime(in).toMillis() >= built) return false;
    }
    return true;
  }

  private static boolean isEmpty(Path dir) throws IOException {
    try (Stream<Path> s = Files.list(dir)) { return s.findAny().isEmpty(); }
  }

  private static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      for (Path p : (Iterable<Path>) s.sorted((a, b) -> b.compareTo(a))::iterator) Files.delete(p);
    }
  }

  private static void fail(String msg) {
    System.err.println("[aapt] ERROR: " + msg);
    System.exit(1);
  }
}
