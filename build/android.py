#!/usr/bin/env python3
"""Android build step run by Maven (generate-sources): the filtered source copy, the aar classes
and resources, aapt (v1) for R and the resource apk, and Robolectric's test_config.properties."""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
LSTAR = '0x01010647'


def filtered_sources():
    """src/main/java less the files listed in build/left-out.txt or $LEFT_OUT (one path per line, # comments)."""
    left_out = set()
    for line in open(os.environ.get('LEFT_OUT') or os.path.join(ROOT, 'build/left-out.txt')):
        line = line.split('#')[0].strip()
        if line:
            left_out.add(line)
    src, dst = os.path.join(ROOT, 'src/main/java'), os.path.join(T, 'src-main')
    shutil.rmtree(dst, ignore_errors=True)
    for dirpath, _, names in os.walk(src):
        for name in names:
            rel = os.path.relpath(os.path.join(dirpath, name), src)
            if rel not in left_out:
                os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(src, rel), os.path.join(dst, rel))


def unpack_classes(aar, out):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', n)]
        for name in jars:
            with zipfile.ZipFile(z.open(name)) as jar:
                for entry in jar.namelist():
                    if (entry.endswith('.class') and not entry.endswith('module-info.class')) or entry.endswith('.kotlin_module'):
                        jar.extract(entry, out)


def patch_res(res):
    """Rewrites what aapt v1 refuses in the unpacked aar resources."""
    files = glob.glob(os.path.join(res, '**', '*.xml'), recursive=True)
    macros = {}
    for f in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value
    for f in files:
        text = orig = open(f, encoding='utf-8').read()
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
        text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        text = text.replace('"@id/', '"@+id/')
        text = re.sub(r'@android:color/system_[a-z0-9_]+', '#ff888888', text)
        text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%p?)</dimen>',
                      r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
        text = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], text)
        if text != orig:
            open(f, 'w', encoding='utf-8').write(text)


def unpack_aars():
    res_dirs, packages = [], []
    for kind, out in (('main', os.path.join(T, 'classes')), ('test', os.path.join(T, 'test-classes'))):
        for aar in sorted(glob.glob(os.path.join(T, 'aar', kind, '*.aar'))):
            name = os.path.basename(aar)[:-4]
            stamp = os.path.join(T, 'aar-unpacked', kind, name)
            if not os.path.exists(stamp + '.v2'):
                unpack_classes(aar, out)
                with zipfile.ZipFile(aar) as z:
                    z.extractall(stamp, [n for n in z.namelist() if n.startswith('res/') or n == 'AndroidManifest.xml'])
                if os.path.isdir(os.path.join(stamp, 'res')):
                    patch_res(os.path.join(stamp, 'res'))
                open(stamp + '.v2', 'w').close()
            if kind == 'main' and glob.glob(os.path.join(stamp, 'res', '*', '*')):
                res_dirs.append(os.path.join(stamp, 'res'))
                packages.append(re.search(r'package="([^"]+)"', open(os.path.join(stamp, 'AndroidManifest.xml')).read()).group(1))
    return res_dirs, sorted(set(packages) - {'com.melnolin.mesogjuhet'})


def add_lstar(java):
    """Puts android.R.attr.lStar back into R.styleable.ColorStateListItem and renumbers its indexes."""
    text = open(java).read()
    m = re.search(r'(int\[\] ColorStateListItem = \{)([^}]*)\}', text)
    if not m or LSTAR in m.group(2):
        return
    attrs = [a.strip() for a in m.group(2).split(',') if a.strip()]
    pos = sum(1 for a in attrs if int(a, 16) < int(LSTAR, 16))
    attrs.insert(pos, LSTAR)
    text = text[:m.start(2)] + '\n            ' + ', '.join(attrs) + '\n        ' + text[m.end(2):]
    text = re.sub(r'(ColorStateListItem_\w+ = )(\d+);',
                  lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ';', text)
    text = text.replace('public static final int ColorStateListItem_android_alpha',
                        'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_android_alpha' % pos, 1)
    open(java, 'w').write(text)


def aapt(res_dirs, packages):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-S', os.path.join(ROOT, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(T, 'resources.ap_'), '--extra-packages', ':'.join(packages)]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    subprocess.run(cmd, check=True)
    for java in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        add_lstar(java)


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.melnolin.mesogjuhet\n'
                % (MANIFEST, os.path.join(T, 'resources.ap_')))


if __name__ == '__main__':
    filtered_sources()
    aapt(*unpack_aars())
    test_config()
