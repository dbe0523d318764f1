#!/usr/bin/env bash
# Makes R (the app's and each library's) and the resource package that Robolectric loads, with
# Debian's aapt against its framework-res.apk (API 29), and names them in test_config.properties.
# Library resources that name framework attributes newer than API 29 have those attributes left
# out of the copy given to aapt, as aapt cannot link them.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$root/build/android-libs/target/aars
fw=/usr/share/android-framework-res/framework-res.apk
rdir=$out/generated-sources/r
libres=$out/lib-res
rm -rf "$rdir" "$libres"
mkdir -p "$rdir" "$libres" "$out/test-classes/com/android/tools"
aapt dump resources "$fw" | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' \
  | sort -u > "$out/framework-attrs.txt"

sources=(-S "$root/src/main/res")
packages=com.quarinix.android
for aar in "$aars"/*/; do
  name=$(basename "$aar")
  if [ -s "$aar/R.txt" ]; then
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    cp -r "$aar/res" "$libres/$name"
    sources+=(-S "$libres/$name")
  fi
done

python3 - "$out/framework-attrs.txt" "$libres" "$out/dropped-attrs.txt" <<'PY'
import os, re, sys
known = set(open(sys.argv[1]).read().split())
unknown = lambda m: m.group(1) not in known
fixes = [
    (re.compile(r'<id name="'), '<item type="id" name="'),                     # aapt2's short form
    (re.compile(r'<attr format="[^"]*" name="(android:[A-Za-z0-9_]+)"'), r'<attr name="\1"'),  # no redefinition
]
patterns = [
    re.compile(r'\s+android:([A-Za-z0-9_]+)="[^"]*"'),                       # attribute in a view, drawable, color
    re.compile(r'\s*<attr name="android:([A-Za-z0-9_]+)"\s*/>'),             # in a declare-styleable
    re.compile(r'\s*<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>'),  # in a style
]
dropped = set()
for top, _, files in os.walk(sys.argv[2]):
    for f in files:
        if not f.endswith('.xml'):
            continue
        path = os.path.join(top, f)
        text = open(path, encoding='utf-8').read()
        new = text
        for p, r in fixes:
            new = p.sub(r, new)
        for s in re.finditer(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', new, re.S):
            for a in re.findall(r'<attr name="android:([A-Za-z0-9_]+)"', s.group(2)):
                if a not in known:
                    dropped.add(s.group(1) + '_' + a)
        for p in patterns:
            new = p.sub(lambda m: '' if unknown(m) else m.group(0), new)
        if os.path.basename(top).startswith('layout'):
            new = new.replace('"@id/', '"@+id/')                                  # ids named before they are set
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
open(sys.argv[3], 'w').write('\n'.join(sorted(dropped)))
PY

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${sources[@]}" "${assets[@]}" \
  -I "$fw" -J "$rdir" --extra-packages "$packages" -F "$out/resources.ap_"

# The libraries' code still reads a dropped attribute's index (Styleable_android_x): it gets the
# index of the library's own attribute of that name (Styleable_x), which holds the same value.
python3 - "$out/dropped-attrs.txt" "$rdir" <<'PY'
import os, re, sys
dropped = open(sys.argv[1]).read().split()
for top, _, files in os.walk(sys.argv[2]):
    if 'R.java' not in files:
        continue
    path = os.path.join(top, 'R.java')
    text = open(path, encoding='utf-8').read()
    lines = ''
    for name in dropped:
        styleable, attr = name.rsplit('_', 1)
        if re.search(r'int %s_%s\b' % (styleable, attr), text) and not re.search(r'int %s_android_%s\b' % (styleable, attr), text):
            lines += '        public static final int %s_android_%s = styleable.%s_%s;\n' % (styleable, attr, styleable, attr)
    if lines:
        i = text.index('public static final class styleable {') + len('public static final class styleable {\n')
        open(path, 'w', encoding='utf-8').write(text[:i] + lines + text[i:])
PY

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.quarinix.android.bjsrestaurant
PROPS
