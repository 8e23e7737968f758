#!/usr/bin/env python3
"""Build steps that Maven has no plugin for, for this Android app built without Gradle.

  android.py unpack <libs target dir>
      Unpacks every AAR that maven-dependency-plugin copied to <target>/aars: its classes.jar and
      libs/*.jar go into <target>/classes, its res/ and manifest into <target>/aar-res/<name>/.
  android.py sources <app dir> <app target dir>
      Copies src/main/java and stubs/ into <target>/src, leaving out the files that
      not-compiled.txt (or the file $NOT_COMPILED names) lists: one path under src/main/java a
      line; '#' starts a comment.
  android.py aapt <app dir> <app target dir> <libs target dir>
      Runs Debian's aapt (v1) over the app's res and every library's res: R.java for the app and
      each library package goes to <target>/src, the binary resources to <target>/resources.ap_.
      aapt v1 refuses a few constructs of libraries made for aapt2; the library copies in
      <target>/aapt are rewritten so that it reads them (see shared build notes).
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(target):
    classes = os.path.join(target, "classes")
    resroot = os.path.join(target, "aar-res")
    shutil.rmtree(resroot, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    aars = os.path.join(target, "aars")
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        base = name[:-4]
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    import io
                    with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                        for e in jar.infolist():
                            if e.is_dir() or e.filename.upper() == "META-INF/MANIFEST.MF":
                                continue
                            jar.extract(e, classes)
                elif entry.startswith("res/") or entry in ("AndroidManifest.xml", "R.txt"):
                    if not entry.endswith("/"):
                        aar.extract(entry, os.path.join(resroot, base))


def sources(app, target):
    root = os.path.dirname(os.path.abspath(app))
    out = os.path.join(target, "src")
    shutil.rmtree(out, ignore_errors=True)
    # Classes of files now left out must not linger from an earlier build.
    shutil.rmtree(os.path.join(target, "classes"), ignore_errors=True)
    excluded = set()
    listing = os.environ.get("NOT_COMPILED") or os.path.join(root, "not-compiled.txt")
    if os.path.exists(listing):
        for line in open(listing, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                excluded.add(line)
    for src in (os.path.join(root, "src", "main", "java"), os.path.join(root, "stubs")):
        if not os.path.isdir(src):
            continue
        for d, _, files in os.walk(src):
            for f in files:
                if not f.endswith((".java", ".kt")):
                    continue
                rel = os.path.relpath(os.path.join(d, f), src)
                if src.endswith("java") and rel in excluded:
                    continue
                dest = os.path.join(out, os.path.basename(src), rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(os.path.join(d, f), dest)


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def too_new(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return m is not None and int(m.group(1)) >= 30


def rewrite_library(src, dest, macros):
    """Copies one library res folder, rewritten for aapt v1."""
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            continue
        for f in sorted(os.listdir(os.path.join(src, folder))):
            path = os.path.join(src, folder, f)
            out = os.path.join(dest, folder, f)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copy2(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
                text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                text = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
                text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe_styleable, text, flags=re.S)
            if folder.startswith("layout"):
                text = re.sub(r'"@id/', '"@+id/', text)
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            open(out, "w", encoding="utf-8").write(text)


def dedupe_styleable(match):
    seen = set()

    def one(m):
        name = m.group(1)
        if name in seen:
            return ""
        seen.add(name)
        return m.group(0)
    return re.sub(r'<attr name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', one, match.group(0), flags=re.S)


def aapt(app, target, libs_target):
    work = os.path.join(target, "aapt")
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(work)
    resroot = os.path.join(libs_target, "aar-res")
    macros, libs = {}, []
    for name in sorted(os.listdir(resroot)):
        res = os.path.join(resroot, name, "res")
        man = os.path.join(resroot, name, "AndroidManifest.xml")
        pkg = manifest_package(man) if os.path.exists(man) else None
        if not pkg or not os.path.isdir(res) or not os.listdir(res):
            continue
        libs.append((name, res, pkg))
        for d in os.listdir(res):
            if d.startswith("values"):
                for f in os.listdir(os.path.join(res, d)):
                    t = open(os.path.join(res, d, f), encoding="utf-8").read()
                    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', t, re.S):
                        macros[m.group(1)] = m.group(2).strip()
    dirs = []
    for name, res, pkg in libs:
        dest = os.path.join(work, "lib", name)
        rewrite_library(res, dest, macros)
        dirs.append(dest)
    # android:lStar (API 31) is missing from Debian's framework-res: a tiny extra framework package.
    extra = os.path.join(work, "extra")
    os.makedirs(os.path.join(extra, "res", "values"))
    open(os.path.join(extra, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    open(os.path.join(extra, "res", "values", "attrs.xml"), "w").write(
        '<resources>\n  <attr name="lStar" format="float"/>\n'
        '  <public type="attr" name="lStar" id="0x01010647"/>\n</resources>\n')
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(extra, "AndroidManifest.xml"),
         "-S", os.path.join(extra, "res"), "-I", FRAMEWORK, "-F", os.path.join(extra, "extra.apk")])
    root = os.path.dirname(os.path.abspath(app))
    gen = os.path.join(target, "src", "r")
    os.makedirs(gen, exist_ok=True)
    written = {manifest_package(os.path.join(root, "src", "main", "AndroidManifest.xml"))}
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-I", os.path.join(extra, "extra.apk"),
           "-J", gen, "-F", os.path.join(target, "resources.ap_"),
           "--output-text-symbols", work]
    app_res = os.path.join(root, "src", "main", "res")
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for d in dirs:
        cmd += ["-S", d]
    run(cmd)
    # Each library's R holds only its own symbols (its R.txt), with the ids of the merged table.
    merged = symbols(os.path.join(work, "R.txt"))
    for name, res, pkg in libs:
        txt = os.path.join(resroot, name, "R.txt")
        if pkg in written or not os.path.exists(txt):
            continue
        written.add(pkg)
        write_r(pkg, [k for k in symbols(txt) if k in merged], merged, gen)


def symbols(path):
    """(java type, res type, name) -> value, from an R.txt."""
    out = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            out[(parts[0], parts[1], parts[2])] = parts[3].strip()
    return out


def write_r(pkg, keys, values, gen):
    by_type = {}
    for key in keys:
        by_type.setdefault(key[1], []).append(key)
    lines = ["package %s;" % pkg, "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append("  public static final class %s {" % rtype)
        for jtype, _, name in sorted(by_type[rtype], key=lambda k: k[2]):
            lines.append("    public static %s %s = %s;" % (jtype, name, values[(jtype, rtype, name)]))
        lines.append("  }")
    lines.append("}")
    out = os.path.join(gen, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def run(cmd):
    p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    lines = [l for l in p.stdout.splitlines() if "is beyond type entryCount" not in l]
    if p.returncode != 0:
        print("\n".join(lines))
        sys.exit(p.returncode)


if __name__ == "__main__":
    step = sys.argv[1]
    if step == "unpack":
        unpack(sys.argv[2])
    elif step == "sources":
        sources(sys.argv[2], sys.argv[3])
    elif step == "aapt":
        aapt(sys.argv[2], sys.argv[3], sys.argv[4])
    else:
        sys.exit("unknown step " + step)
