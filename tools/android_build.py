#!/usr/bin/env python3
"""Build step that Maven cannot do by itself for this Android tree (run by pom.xml, phase generate-sources).

- takes each AAR on the classpath apart: its classes.jar is merged into <build>/aar-classes.jar (the build
  puts that on the compile and test classpaths), its res/ is kept for aapt (values naming attributes the
  API 29 framework lacks, such as android:lStar, are filtered out, and <id> tags, which this aapt
  does not read, are written as <item type="id">);
- pins every resource to the id the first commit's R.java files give, through a derived public.xml;
- runs Debian's aapt over src/main/res, stubs/res and the libraries' res with the manifest, writing the
  resource apk Robolectric loads and the R classes of the library packages (never into src);
- writes BuildConfig with API_URL from the build, and the list of sources the compilers take.
Usage: android_build.py BUILD_DIR API_URL AAR_LIST_FILE
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MISSING_ATTRS = ('android:lStar',)
build, api_url = sys.argv[1], sys.argv[2]
classpath = open(sys.argv[3]).read().strip()
root = os.getcwd()
aars = os.path.join(build, 'aars')
shutil.rmtree(aars, ignore_errors=True)
os.makedirs(aars)

# AARs: classes into one jar, res and package names kept for aapt
lib_res, packages, seen = [], [], set()
with zipfile.ZipFile(os.path.join(build, 'aar-classes.jar'), 'w') as merged:
    for entry in classpath.split(os.pathsep):
        if not entry.endswith('.aar'):
            continue
        name = os.path.basename(entry)[:-4]
        with zipfile.ZipFile(entry) as aar:
            names = aar.namelist()
            manifest = aar.read('AndroidManifest.xml').decode()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            jars = [n for n in names if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
            for jar in jars:
                inner = zipfile.ZipFile(__import__('io').BytesIO(aar.read(jar)))
                for item in inner.infolist():
                    if item.filename not in seen and not item.is_dir():
                        seen.add(item.filename)
                        merged.writestr(item, inner.read(item))
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if res:
                out = os.path.join(aars, name)
                for n in res:
                    data = aar.read(n)
                    if n.endswith('.xml') and '/values' in n:
                        data = b'\n'.join(l for l in data.split(b'\n')
                                          if not any(a.encode() in l for a in MISSING_ATTRS))
                        data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item name="\1" type="id"/>', data)
                    path = os.path.join(out, n)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    open(path, 'wb').write(data)
                lib_res.append(os.path.join(out, 'res'))

# public.xml from the R.java files of the first commit
rjava = ['src/main/java/org/alrenia/foxyvpn/R.java', 'src/main/java/com/braralix/pushconfig/R.java',
         'src/main/java/com/braralix/content/R.java']
ids = {}
for f in rjava:
    kind = None
    for line in open(f):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'static int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
        if m and kind:
            ids[(kind, m.group(1))] = int(m.group(2), 0)
public = os.path.join(build, 'res-public', 'values')
os.makedirs(public, exist_ok=True)
with open(os.path.join(public, 'public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(ids.items(), key=lambda kv: kv[1]):
        out.write('  <public type="%s" name="%s" id="0x%08x" />\n' % (kind, name.replace('_', '.') if kind == 'style' else name, value))
    out.write('</resources>\n')

# aapt: resource apk and the libraries' R classes
gen = os.path.join(build, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK,
       '-S', 'src/main/res', '-S', os.path.dirname(public), '-S', 'stubs/res']
for res in lib_res:
    cmd += ['-S', res]
extra = sorted(set(packages) | {'de.blinkt.openvpn'} - {'org.alrenia.foxyvpn'})
cmd += ['--extra-packages', ':'.join(extra), '-J', gen, '-F', os.path.join(build, 'resources.ap_')]
subprocess.run(cmd, check=True)
os.remove(os.path.join(gen, 'org', 'alrenia', 'foxyvpn', 'R.java'))  # the first commit's R.java stands

# BuildConfig with API_URL from the build
src_config = 'src/main/java/org/alrenia/foxyvpn/BuildConfig.java'
config_dir = os.path.join(build, 'generated-sources', 'buildconfig', 'org', 'alrenia', 'foxyvpn')
os.makedirs(config_dir, exist_ok=True)
text = re.sub(r'API_URL = "[^"]*"', 'API_URL = "%s"' % api_url, open(src_config).read())
open(os.path.join(config_dir, 'BuildConfig.java'), 'w').write(text)

# robolectric: where the manifest and the resource apk are
tools = os.path.join(build, 'test-config', 'com', 'android', 'tools')
os.makedirs(tools, exist_ok=True)
with open(os.path.join(tools, 'test_config.properties'), 'w') as out:
    out.write('android_merged_manifest=%s\n' % os.path.join(root, 'src/main/AndroidManifest.xml'))
    out.write('android_resource_apk=%s\n' % os.path.join(build, 'resources.ap_'))
    out.write('android_custom_package=org.alrenia.foxyvpn\n')

# sources for kotlinc and javac
def sources(*dirs, skip=()):
    found = []
    for d in dirs:
        for base, _, files in os.walk(d):
            found += [os.path.join(base, f) for f in files
                      if f.endswith(('.kt', '.java')) and os.path.join(base, f) not in skip]
    return sorted(found)
main = sources('src/main/java', 'stubs/java', gen, os.path.dirname(os.path.dirname(os.path.dirname(config_dir))),
               skip=(src_config,))
tests = sources('src/test/java', 'stubs/start')
for name, files in (('main', main), ('test', tests)):
    open(os.path.join(build, name + '-sources.txt'), 'w').write('\n'.join(files) + '\n')
    open(os.path.join(build, name + '-java.txt'), 'w').write('\n'.join(f for f in files if f.endswith('.java')) + '\n')
