"""Runs aapt (v1) on the app's resources and the AARs' resources, and writes the R classes.

The app's package and the project packages in build/r-packages.txt get aapt's full R. Each AAR
gets an R of its own symbols (its R.txt), with the ids from the final table; an AAR whose
resources aapt can't read against Debian's framework (build/aapt-skip.txt) keeps only its symbols.
Then writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET

base, target, fw = sys.argv[1:4]
x = os.path.join(target, 'aar-x')
gen = os.path.join(target, 'r-gen')
os.makedirs(gen, exist_ok=True)
ANDROID = '{http://schemas.android.com/apk/res/android}'

def lines(path):
    if not os.path.exists(path):
        return []
    return [l.split('#')[0].strip() for l in open(path) if l.split('#')[0].strip()]

def framework_attrs():
    cache = os.path.join(target, 'framework-attrs.txt')
    if not os.path.exists(cache):
        dump = subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', dump)))
        open(cache, 'w').write('\n'.join(names))
    return set(open(cache).read().split())

FW_ATTRS = framework_attrs()

def drop_new_attr(m):
    return m.group(0) if m.group(2) in FW_ATTRS else ''

def fix_values(res):
    # aapt v1 reads ids only as <item type="id">, and knows only the attributes of Debian's
    # framework (Android 10): newer framework attributes are left out of styleables and styles.
    for folder in os.listdir(res):
        if not folder.startswith('values'):
            continue
        for f in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, f)
            text = open(path, encoding='utf-8').read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'(<attr name="android:(\w+)"\s*/>)', drop_new_attr, fixed)
            fixed = re.sub(r'(<item name="android:(\w+)"[^>]*>[^<]*</item>)', drop_new_attr, fixed)
            if fixed != text:
                open(path, 'w', encoding='utf-8').write(fixed)

skip = set(lines(os.path.join(base, 'build', 'aapt-skip.txt')))
libs = []  # (name, package, resdir or None, rtxt)
for name in sorted(os.listdir(x)):
    d = os.path.join(x, name)
    man = os.path.join(d, 'AndroidManifest.xml')
    if not os.path.exists(man):
        continue
    pkg = ET.parse(man).getroot().get('package')
    res = os.path.join(d, 'res')
    rtxt = os.path.join(d, 'R.txt')
    has_res = os.path.isdir(res) and any(os.scandir(res))
    skipped = any(name.startswith(s) for s in skip)
    if has_res and not skipped:
        fix_values(res)
    libs.append((name, pkg, res if has_res and not skipped else None, rtxt))

manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(base, 'src', 'main', 'res')
assets = os.path.join(base, 'src', 'main', 'assets')
app_pkg = ET.parse(manifest).getroot().get('package')
apk = os.path.join(target, 'resources.ap_')
rtxt_out = os.path.join(target, 'R.txt')
extra = [p for p in lines(os.path.join(base, 'build', 'r-packages.txt')) if p != app_pkg]

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', manifest, '-I', fw, '-J', gen, '-F', apk, '--output-text-symbols', target]
if os.path.isdir(app_res):
    cmd += ['-S', app_res]
for _, _, res, _ in libs:
    if res:
        cmd += ['-S', res]
if os.path.isdir(assets):
    cmd += ['-A', assets]
if extra:
    cmd += ['--extra-packages', ':'.join(extra)]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit('aapt failed')

# The final table's ids, by (type, name)
final = {}
for l in open(rtxt_out):
    parts = l.split(None, 3)
    if len(parts) == 4:
        final[(parts[1], parts[2])] = (parts[0], parts[3].strip())

def java_name(n):
    return n.replace('.', '_')

done = {app_pkg} | set(extra)
for name, pkg, res, rtxt in libs:
    if pkg in done or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    done.add(pkg)
    types = {}
    for l in open(rtxt):
        parts = l.split(None, 3)
        if len(parts) < 4:
            continue
        kind, typ, sym, val = parts[0], parts[1], parts[2], parts[3].strip()
        if (typ, sym) in final:
            kind, val = final[(typ, sym)]
        types.setdefault(typ, []).append((kind, sym, val))
    out = [f'package {pkg};', '', 'public final class R {']
    for typ, syms in types.items():
        out.append(f'  public static final class {typ} {{')
        for kind, sym, val in syms:
            if kind == 'int[]':
                out.append(f'    public static final int[] {sym} = {val};')
            else:
                out.append(f'    public static final int {sym} = {val};')
        out.append('  }')
    out.append('}')
    path = os.path.join(gen, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(out) + '\n')

# R classes go into the compiled folder
src = os.path.join(target, 'src')
for root, _, files in os.walk(gen):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), gen)
        dst = os.path.join(src, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        with open(os.path.join(root, f)) as a, open(dst, 'w') as b:
            b.write(a.read())

# Robolectric's resource configuration
cfg_dir = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(cfg_dir, exist_ok=True)
with open(os.path.join(cfg_dir, 'test_config.properties'), 'w') as f:
    f.write(f'android_merged_manifest={manifest}\n')
    f.write(f'android_merged_resources={app_res}\n')
    f.write(f'android_merged_assets={assets}\n')
    f.write(f'android_resource_apk={apk}\n')
    f.write(f'android_custom_package={app_pkg}\n')
