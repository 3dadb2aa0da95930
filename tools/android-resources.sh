#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks the AARs that maven-dependency-plugin copied into target/aar/{main,all}: their
#     classes (classes.jar, libs/*.jar) go to target/classes, test-only ones to target/test-classes;
#  2. rewrites a copy of each AAR's res for Debian's aapt v1;
#  3. runs aapt: com.tallerex.quabevo.R and every library's R into target/generated-sources/r,
#     the resource apk into target/resources.ap_;
#  4. writes com/android/tools/test_config.properties, through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
work=$target/aar/unpacked
framework=/usr/share/android-framework-res/framework-res.apk
package=com.tallerex.quabevo

rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_dirs=()
packages=()
for aar in "$target"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$target/aar/main/$name.aar" ]; then classes=$target/classes; else classes=$target/test-classes; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        case "$name" in
            refresh-*)  # published against the old support library: renamed to AndroidX first
                rm -rf "$dir/jetified" && unzip -q -o "$jar" -d "$dir/jetified"
                python3 "$base/tools/jetify.py" "$dir/jetified"
                cp -r "$dir/jetified/." "$classes/" ;;
            af-android-sdk-*) ;;  # its resources only: stubs/com/appsflyer stands in for its code
            *) unzip -q -o "$jar" -d "$classes" ;;
        esac
    done
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        # aapt v1 reads neither <id name=..> nor a format on an android: attr in a styleable
        find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
            -e '/name="android:/s# format="[^"]*"##' \
            -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="fraction">\2</item>#g'
        res_dirs+=("$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

# every id referenced as @id/x somewhere, declared once, so that order of use does not matter
ids=$work/ids/values
mkdir -p "$ids"
{
    echo '<resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$base/src/main/res" "${res_dirs[@]}" 2>/dev/null \
        | sed -E 's#@\+?id/##' | sort -u | sed -E 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$ids/ids.xml"

args=(package -f -m --auto-add-overlay --no-version-vectors
      -M "$base/src/main/AndroidManifest.xml" -I "$framework"
      -J "$target/generated-sources/r" -F "$target/resources.ap_"
      -S "$base/src/main/res")
for d in "${res_dirs[@]}"; do args+=(-S "$d"); done
args+=(-S "$work/ids")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
aapt "${args[@]}"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=$package
EOF
