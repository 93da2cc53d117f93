#!/usr/bin/env python3
"""Build step (generate-sources) for the Maven build, since Maven knows neither AARs nor Android resources.

1. Stages the sources that the build compiles: src/main/java and stubs/, less the files listed in
   tools/staging-excludes.txt, into target/staged-src.
2. Unpacks every AAR that the copy-aars step put in target/aars: its classes (and libs/*.jar) into
   target/classes, its res into target/aar/<name>/res, rewritten where Debian's aapt (v1) can't read it.
   The test-only AARs go to target/test-aars/<artifactId>/classes.jar for surefire.
3. Runs aapt once over the app's res and every library's res: R.java for the app and for each library
   package into target/generated-sources/r, and target/resources.ap_ for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.syratec.profitbandit.sellonamazon"
TEST_AARS = ("monitor", "espresso-idling-resource")


def stage_sources():
    excludes = set()
    with open(os.path.join(BASE, "tools", "staging-excludes.txt")) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                excludes.add(line)
    staged = os.path.join(TARGET, "staged-src")
    shutil.rmtree(staged, ignore_errors=True)
    for top in ("src/main/java", "stubs"):
        root = os.path.join(BASE, top)
        for dirpath, _, files in os.walk(root):
            for name in files:
                src = os.path.join(dirpath, name)
                rel = os.path.relpath(src, BASE)
                if rel in excludes or not name.endswith((".java", ".kt")):
                    continue
                dest = os.path.join(staged, os.path.relpath(src, root))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(src, dest)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    return re.sub(r'<attr\b[^>]*\bname="android:[^"]+"[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)


def fix_res(res):
    for dirpath, _, files in os.walk(res):
        kind = os.path.basename(dirpath)
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(dirpath, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if kind.startswith("values"):
                new = fix_values(text)
            else:
                new = text.replace('"@id/', '"@+id/')
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def unpack_aars():
    """Returns (res dir, package) of each library with resources."""
    libs = []
    aars = os.path.join(TARGET, "aars")
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        base = name[:-4]
        artifact = re.sub(r"-\d[^-]*(-[^-]+)?$", "", base)
        out = os.path.join(TARGET, "aar", base)
        stamp = os.path.join(out, ".unpacked")
        aar = os.path.join(aars, name)
        fresh = not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar)
        if fresh:
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libdir = os.path.join(out, "libs")
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
        if artifact in TEST_AARS:
            dest = os.path.join(TARGET, "test-aars", artifact)
            os.makedirs(dest, exist_ok=True)
            if os.path.exists(jars[0]):
                shutil.copy2(jars[0], os.path.join(dest, "classes.jar"))
            continue
        if fresh:
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes)
            if os.path.isdir(os.path.join(out, "res")):
                fix_res(os.path.join(out, "res"))
            open(stamp, "w").close()
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                package = re.search(r'package="([^"]+)"', f.read()).group(1)
            libs.append((res, package))
    return libs


def run_aapt(libs):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", gen, "-F", os.path.join(TARGET, "resources.ap_")]
    app_res = os.path.join(BASE, "src/main/res")
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for res, _ in libs:
        cmd += ["-S", res]
    subprocess.run(cmd, check=True)
    write_library_r(gen, libs)


def write_library_r(gen, libs):
    """Each library gets its own R with just the symbols of its R.txt, valued as in the app's R
    (aapt's --extra-packages would write every symbol into every one of them)."""
    app_r = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    with open(app_r, encoding="utf-8") as f:
        text = re.sub(r"/\*.*?\*/", "", f.read(), flags=re.S)
    with open(app_r, "w", encoding="utf-8") as f:
        f.write(re.sub(r"\n\s*\n", "\n", text))
    values = {}
    parts = re.split(r"public static final class (\w+)\s*\{", text)
    for kind, body in zip(parts[1::2], parts[2::2]):
        for m in re.finditer(r"public static final (int(?:\[\])?) (\w+)\s*=\s*(\{[^}]*\}|[^;]+);", body):
            values[(kind, m.group(2))] = (m.group(1), " ".join(m.group(3).split()))
    by_package = {}
    for res, package in libs:
        txt = os.path.join(os.path.dirname(res), "R.txt")
        if os.path.exists(txt):
            with open(txt, encoding="utf-8") as f:
                for line in f:
                    fields = line.split()
                    if len(fields) >= 3 and (fields[1], fields[2]) in values:
                        by_package.setdefault(package, set()).add((fields[1], fields[2]))
    for package, symbols in by_package.items():
        out = ["package %s;" % package, "", "public final class R {"]
        for kind in sorted({k for k, _ in symbols}):
            out.append("    public static final class %s {" % kind)
            for _, name in sorted(s for s in symbols if s[0] == kind):
                jtype, value = values[(kind, name)]
                out.append("        public static final %s %s = %s;" % (jtype, name, value))
            out.append("    }")
        out.append("}")
        path = os.path.join(gen, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as f:
            f.write("\n".join(out) + "\n")


if __name__ == "__main__":
    stage_sources()
    run_aapt(unpack_aars())
