#!/usr/bin/env python3
"""Android step of the Maven build, run by exec-maven-plugin in generate-sources.

1. Unzips every AAR that maven-dependency-plugin:copy-dependencies put in target/aar-files/{main,test}
   into target/aar/{main,test}/<groupId.artifactId-version>/ (Maven itself cannot unpack .aar files:
   plexus-archiver has no 'aar' unarchiver).
2. Unzips each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs) or
   target/test-classes (test-only AARs), so javac, kotlinc and surefire see them.
3. Makes the AARs' resources readable by Debian's aapt v1 (AARs are written for aapt2):
   - drops res folders qualified -vNN above API 29 (the API of Debian's framework-res.apk);
   - <id name="x"/> -> <item type="id" name="x"/>;
   - expands <macro> (material 1.7+): @macro/x is replaced by its text, the definitions dropped;
   - <dimen>30%</dimen> -> <item type="dimen" format="fraction">30%</item>;
   - in <declare-styleable>: format= dropped from android: attrs, repeated attrs dropped, and android:X
     newer than API 29 (android:lStar) becomes an app attr android_X, so the R field Styleable_android_X
     that library bytecode reads still exists;
   - outside values: "@id/x becomes "@+id/x (aapt v1 has no forward references), and android:X
     attributes newer than API 29 are left out;
   - res/navigation (a type aapt v1 lacks) moves to res/xml, with <item type="navigation"> aliases,
     so R.navigation.x and @navigation/x still exist and resolve to the XML.
4. Stages the app's src/main/res the same way, runs aapt: R.java for the app package and
   target/aapt/resources.ap_ (the resource apk Robolectric loads, named in test_config.properties);
   then writes a small R for every library package that has resources, whose nested classes extend the
   app's (made non-final): the JVM resolves getstatic androidx.appcompat.R$attr.x via the superclass.

Usage: android_prep.py BASEDIR TARGETDIR        (needs: python3, aapt, android-framework-res)
"""
import json, os, re, shutil, subprocess, sys, zipfile

BASE, T = sys.argv[1], sys.argv[2]
FRAMEWORK_RES = os.environ.get('FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
MAX_API = 29  # API level of Debian's framework-res.apk
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')


def die(msg):
    print('android_prep: ' + msg, file=sys.stderr)
    sys.exit(1)


if not shutil.which('aapt'):
    die('aapt not found: apt-get install -y aapt android-framework-res')
if not os.path.isfile(FRAMEWORK_RES):
    die(FRAMEWORK_RES + ' not found: apt-get install -y android-framework-res')

shutil.rmtree(os.path.join(T, 'src-main'), ignore_errors=True)  # refilled by the pom's copy-main-sources
_dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK_RES], capture_output=True, text=True, check=True).stdout
FW_ATTRS = set(re.findall(r'spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)', _dump))  # attrs API 29 knows


def unzip(zpath, dest, skip=()):
    with zipfile.ZipFile(zpath) as z:
        for info in z.infolist():
            if info.is_dir() or info.filename in skip:
                continue
            out = os.path.join(dest, info.filename)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(info) as src, open(out, 'wb') as dst:
                shutil.copyfileobj(src, dst)


def res_folders(res):
    return [os.path.join(res, d) for d in sorted(os.listdir(res)) if os.path.isdir(os.path.join(res, d))]


# ---------------- aapt2 -> aapt1 rewrites ----------------
API_DIR = re.compile(r'-v(\d+)$')
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)')
FRACTION_DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>')
MACRO_DEF = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
MACRO_REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
STYLEABLE_ANDROID_ATTR = re.compile(r'<attr\b[^>]*?\bname="android:([^"]+)"[^>]*?/>')
ATTR_NAME = re.compile(r'<attr\b[^>]*\bname="([^"]+)"[^>]*/>')
STYLE_ITEM_ANDROID = re.compile(r'\s*<item\s+name="android:(\w+)"[^>]*?(/>|>.*?</item>)', re.S)
XML_ANDROID_ATTR = re.compile(r'\s+android:(\w+)="[^"]*"')


def drop_new_api_folders(res):
    for d in res_folders(res):
        m = API_DIR.search(os.path.basename(d))
        if m and int(m.group(1)) > MAX_API:
            shutil.rmtree(d)


def fix_navigation(res):
    names = []
    for d in res_folders(res):
        base = os.path.basename(d)
        if base != 'navigation' and not base.startswith('navigation-'):
            continue
        q = base[len('navigation'):]
        xml_dir = os.path.join(res, 'xml' + q)
        os.makedirs(xml_dir, exist_ok=True)
        for f in sorted(os.listdir(d)):
            if os.path.exists(os.path.join(xml_dir, f)):
                die(f'{res}: xml{q}/{f} and navigation{q}/{f} both exist')
            shutil.move(os.path.join(d, f), os.path.join(xml_dir, f))
            n = os.path.splitext(f)[0]
            if n not in names:
                names.append(n)
        shutil.rmtree(d)
    if names:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values', 'zz_aapt1_navigation.xml'), 'w') as out:
            out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            for n in names:
                out.write(f'  <item type="navigation" name="{n}">@xml/{n}</item>\n')
            out.write('</resources>\n')


def collect_macros(res, macros):
    for d in res_folders(res):
        if os.path.basename(d).startswith('values'):
            for f in os.listdir(d):
                if f.endswith('.xml'):
                    for name, val in MACRO_DEF.findall(open(os.path.join(d, f), encoding='utf-8').read()):
                        macros[name] = val.strip()


def rewrite(res, macros, new_attrs):
    def styleable(m):
        head, body, tail = m.groups()

        def android_attr(a):
            n = a.group(1)
            if n in FW_ATTRS:
                return f'<attr name="android:{n}"/>'
            new_attrs.add(n)
            return f'<attr name="android_{n}"/>'
        body = STYLEABLE_ANDROID_ATTR.sub(android_attr, body)
        seen = set()

        def first(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return a.group(0)
        return head + ATTR_NAME.sub(first, body) + tail

    for d in res_folders(res):
        is_values = os.path.basename(d).startswith('values')
        for f in os.listdir(d):
            if not f.endswith('.xml'):
                continue
            p = os.path.join(d, f)
            txt = open(p, encoding='utf-8').read()
            new = txt
            if is_values:
                new = ID_TAG.sub(r'<item type="id" name="\1"/>', new)
                new = FRACTION_DIMEN.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
                new = MACRO_DEF.sub('', new)
                new = STYLEABLE.sub(styleable, new)
                new = STYLE_ITEM_ANDROID.sub(lambda a: a.group(0) if a.group(1) in FW_ATTRS else '', new)
            else:
                new = new.replace('"@id/', '"@+id/')
                new = XML_ANDROID_ATTR.sub(lambda a: a.group(0) if a.group(1) in FW_ATTRS else '', new)
            for _ in range(5):  # a macro may name another macro
                if '@macro/' not in new:
                    break
                new = MACRO_REF.sub(lambda m: macros.get(m.group(1), m.group(0)), new)
            if new != txt:
                open(p, 'w', encoding='utf-8').write(new)


# ---------------- 1-3: AARs ----------------
def prepare_aars(kind, classes_dir, with_res):
    src = os.path.join(T, 'aar-files', kind)
    dst = os.path.join(T, 'aar', kind)
    state_file = os.path.join(dst, '.state.json')
    names = sorted(f[:-4] for f in os.listdir(src) if f.endswith('.aar')) if os.path.isdir(src) else []
    state = json.load(open(state_file)) if os.path.exists(state_file) else None
    if state is not None and state['aars'] == names:
        return state
    # first run, or the set of AARs changed: start over so no stale classes or resources stay behind
    shutil.rmtree(dst, ignore_errors=True)
    shutil.rmtree(classes_dir, ignore_errors=True)
    os.makedirs(dst)
    os.makedirs(classes_dir)
    for name in names:
        d = os.path.join(dst, name)
        unzip(os.path.join(src, name + '.aar'), d)
        jars = [os.path.join(d, 'classes.jar')]
        libs = os.path.join(d, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for j in jars:
            if os.path.isfile(j):
                unzip(j, classes_dir, skip=('META-INF/MANIFEST.MF',))
    macros, new_attrs, libs_res = {}, set(), []
    if with_res:
        for name in names:
            d = os.path.join(dst, name)
            res, man = os.path.join(d, 'res'), os.path.join(d, 'AndroidManifest.xml')
            if not os.path.isdir(res) or not os.listdir(res) or not os.path.isfile(man):
                continue
            m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read())
            drop_new_api_folders(res)
            fix_navigation(res)
            collect_macros(res, macros)
            libs_res.append([m.group(1) if m else None, res])
        for _, res in libs_res:
            rewrite(res, macros, new_attrs)
    state = {'aars': names, 'libs': libs_res, 'macros': macros, 'new_attrs': sorted(new_attrs)}
    json.dump(state, open(state_file, 'w'), indent=1)
    return state


main = prepare_aars('main', os.path.join(T, 'classes'), True)
prepare_aars('test', os.path.join(T, 'test-classes'), False)

# ---------------- 4: app resources + aapt ----------------
app_res = os.path.join(T, 'aapt', 'app-res')
shutil.rmtree(app_res, ignore_errors=True)
shutil.copytree(os.path.join(BASE, 'src', 'main', 'res'), app_res)
fix_navigation(app_res)
new_attrs = set(main['new_attrs'])
rewrite(app_res, main['macros'], new_attrs)
if new_attrs:
    os.makedirs(os.path.join(app_res, 'values'), exist_ok=True)
    with open(os.path.join(app_res, 'values', 'zz_aapt1_newer_android_attrs.xml'), 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in sorted(new_attrs):
            out.write(f'  <attr name="android_{n}" format="reference|color|boolean|dimension|float|integer|string|fraction"/>\n')
        out.write('</resources>\n')

gen = os.path.join(T, 'generated-sources', 'aapt')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '-M', MANIFEST, '-S', app_res]
for _, res in main['libs']:
    cmd += ['-S', res]
cmd += ['-I', FRAMEWORK_RES, '-J', gen, '-F', os.path.join(T, 'aapt', 'resources.ap_')]
with open(os.path.join(T, 'aapt', 'aapt-command.txt'), 'w') as f:
    f.write(' '.join(cmd) + '\n')
if subprocess.run(cmd).returncode != 0:
    die(f'aapt failed; the command is in {T}/aapt/aapt-command.txt')

app_pkg = re.search(r'package="([^"]+)"', open(MANIFEST, encoding='utf-8').read()).group(1)
app_r = os.path.join(gen, *app_pkg.split('.'), 'R.java')
txt = open(app_r, encoding='utf-8').read()
txt = re.sub(r'/\*\*.*?\*/\s*', '', txt, flags=re.S)          # aapt's javadoc is half the file
txt = txt.replace('public static final class ', 'public static class ')
open(app_r, 'w', encoding='utf-8').write(txt)
kinds = re.findall(r'public static class (\w+) \{', txt)
pkgs = [p for p, _ in main['libs'] if p and p != app_pkg]
for p in dict.fromkeys(pkgs):
    d = os.path.join(gen, *p.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as out:
        out.write(f'package {p};\n\n/** Written by android_prep.py: the ids live in {app_pkg}.R. */\n'
                  'public final class R {\n  private R() {}\n')
        for k in kinds:
            out.write(f'  public static final class {k} extends {app_pkg}.R.{k} {{ private {k}() {{}} }}\n')
        out.write('}\n')

# the next copy-dependencies copies the current set again, so a removed or changed AAR is noticed
for kind in ('main', 'test'):
    shutil.rmtree(os.path.join(T, 'aar-files', kind), ignore_errors=True)
print(f'android_prep: {len(main["aars"])} AARs; R for {app_pkg} + {len(set(pkgs))} library packages; '
      f'resource apk {os.path.join(T, "aapt", "resources.ap_")}')
