#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources) in place of the Android Gradle plugin.

usage: android_prepare.py <project dir> <build dir>

1. Unpacks each AAR (build/aar-files, copied there by maven-dependency-plugin) under build/aars/, and puts the classes of every unpacked AAR (build/aars/*/classes.jar and libs/*.jar) into build/classes,
   and those of androidx.test:monitor into build/test-classes (Robolectric needs them).
2. Copies each AAR's res/ under build/aar-res/, rewriting what Debian's aapt (v1) rejects.
3. Runs aapt once: R for the app and every library package, and the resource package build/app.ap_.
4. Writes com/android/tools/test_config.properties so that Robolectric loads that package and the manifest.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
TEST_ONLY = 'androidx.test.'

project, build = (os.path.abspath(p) for p in sys.argv[1:3])
aars = os.path.join(build, 'aars')
classes = os.path.join(build, 'classes')
test_classes = os.path.join(build, 'test-classes')
libs = os.path.join(build, 'libs')


def unzip_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('.class') and not name.startswith('META-INF/'):
                z.extract(name, dest)


def rewrite_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        seen = set()
        body = re.sub(r'<attr\s[^>]*?\bname="([^"]+)"[^>]*?/>|<attr\s[^>]*?\bname="([^"]+)"[^>]*?>.*?</attr>',
                      lambda a: attr_fix(a, seen), m.group(2), flags=re.S)
        return m.group(1) + body + m.group(3)
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)


def attr_fix(a, seen):
    tag = a.group(0)
    name = a.group(1) or a.group(2)
    if name in seen:
        return ''
    seen.add(name)
    if name.startswith('android:'):
        tag = re.sub(r'^(<attr[^>]*?)\s+format="[^"]*"', r'\1', tag, count=1)
    return tag


def copy_res(src, dest):
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        os.makedirs(os.path.join(dest, rel), exist_ok=True)
        for f in files:
            s, d = os.path.join(root, f), os.path.join(dest, rel, f)
            if not f.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            with open(s, encoding='utf-8') as fh:
                text = fh.read()
            if os.path.basename(root).startswith('values'):
                text = rewrite_values(text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(d, 'w', encoding='utf-8') as fh:
                fh.write(text)


for f in sorted(os.listdir(os.path.join(build, 'aar-files'))):
    out = os.path.join(aars, f[:-len('.aar')])
    if f.endswith('.aar') and not os.path.isdir(out):
        zipfile.ZipFile(os.path.join(build, 'aar-files', f)).extractall(out)
os.makedirs(classes, exist_ok=True)
os.makedirs(test_classes, exist_ok=True)
os.makedirs(libs, exist_ok=True)
res_dirs, packages = [], []
for name in sorted(os.listdir(aars)):
    aar = os.path.join(aars, name)
    dest = test_classes if name.startswith(TEST_ONLY) else classes
    jars = [os.path.join(aar, 'classes.jar')]
    if os.path.isdir(os.path.join(aar, 'libs')):
        jars += [os.path.join(aar, 'libs', j) for j in os.listdir(os.path.join(aar, 'libs')) if j.endswith('.jar')]
    for i, jar in enumerate(j for j in jars if os.path.isfile(j)):
        stamp = os.path.join(libs, '%s%s.jar' % (name, '-%d' % i if i else ''))
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(jar):
            unzip_classes(jar, dest)
            shutil.copyfile(jar, stamp)
    if dest == test_classes:
        continue
    manifest = os.path.join(aar, 'AndroidManifest.xml')
    if os.path.isfile(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        res = os.path.join(aar, 'res')
        if m and os.path.isdir(res) and os.listdir(res):
            packages.append(m.group(1))
            out = os.path.join(build, 'aar-res', name)
            if not os.path.isdir(out):
                copy_res(res, out)
            res_dirs.append(out)

r_dir = os.path.join(build, 'generated-sources', 'r')
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
apk = os.path.join(build, 'app.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(project, 'src/main/AndroidManifest.xml'), '-S', os.path.join(project, 'src/main/res')]
for d in res_dirs:
    cmd += ['-S', d]
assets = os.path.join(project, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['-I', FRAMEWORK_RES, '-J', r_dir, '--extra-packages', ':'.join(p for p in packages if p != 'com.oblevan.editor'),
        '-F', apk]
subprocess.run(cmd, check=True)

config = os.path.join(test_classes, 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as fh:
    fh.write('android_resource_apk=%s\n' % apk)
    fh.write('android_merged_manifest=%s\n' % os.path.join(project, 'src/main/AndroidManifest.xml'))
    fh.write('android_custom_package=com.oblevan.editor\n')
