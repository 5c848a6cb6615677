#!/bin/bash
# Unpacks the aar dependencies listed by maven-dependency-plugin (target/aars.txt, test-aars.txt):
# their classes go to target/classes (test-only ones to target/test-classes) and their res/ is
# compiled with the app's by Debian's aapt, which also writes R and the resource apk that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aars" "$T/generated-sources/r"

list() { tr ':' '\n' < "$1" | grep -v '^$' | sort -u; }
list "$T/aars.txt" > "$T/aars.list"
list "$T/test-aars.txt" | comm -23 - "$T/aars.list" > "$T/test-aars.list"

RES=() PACKAGES=()
unpack() { # aar, classes dir
    local dir="$T/aars/$(basename "$1" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
        if [ -d "$dir/res/values" ]; then
            # aapt v1 (API 29) reads neither <id name=.../> nor format= on android: attrs of a styleable.
            perl -pi -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
                s#(<attr\b[^>]*)\sformat="[^"]*"#$1# if /<attr\b[^>]*name="android:/' "$dir"/res/values*/*.xml
        fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ -d "$dir/res" ]; then RES+=(-S "$dir/res"); fi
    local pkg
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # An R of its own only where its code reads one and no hand-written R stands for it.
    if [ -n "$pkg" ] && [ ! -f "src/main/java/${pkg//.//}/R.java" ] && [ -f "$dir/classes.jar" ] \
        && [ "$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then
        PACKAGES+=("$pkg")
    fi
}
while read -r aar; do unpack "$aar" "$T/classes"; done < "$T/aars.list"
while read -r aar; do unpack "$aar" "$T/test-classes"; done < "$T/test-aars.list"

# android:lStar is newer than Debian's framework: a tiny package "android" declares it.
LSTAR="$T/aapt-lstar"
if [ ! -f "$LSTAR/lstar.apk" ]; then
    mkdir -p "$LSTAR/res/values"
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$LSTAR/AndroidManifest.xml"
    cat > "$LSTAR/res/values/attrs.xml" <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
    aapt package -f -x -M "$LSTAR/AndroidManifest.xml" -S "$LSTAR/res" -F "$LSTAR/lstar.apk"
fi

# R packages that the app's own sources import besides its manifest package.
EXTRA=$(grep -rhoE '^import [a-z0-9_.]+\.R;' src/main/java stubs/java 2>/dev/null | sed -E 's/^import (.*)\.R;/\1/' \
    | grep -v '^com\.vr9\.cv62\.tvl$' | sort -u | while read -r p; do
        [ -f "src/main/java/${p//.//}/R.java" ] || echo "$p"; done)
ALL=$(printf '%s\n' "${PACKAGES[@]}" $EXTRA | sort -u | paste -sd: -)

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I "$FRAMEWORK" -I "$LSTAR/lstar.apk" \
    --extra-packages "$ALL" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" 2> >(grep -v '^ResourceType W' >&2)

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.vr9.cv62.tvl
PROPS
