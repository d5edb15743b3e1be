#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of the AARs on the class paths, rewrites what
# Debian's aapt 1 cannot read in their resources, makes R.java with aapt, and writes the config
# through which Robolectric finds the manifest and the resources.
set -euo pipefail
base=$1 target=$2
aar=$target/aar res=$target/aar-res r=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$res" "$r" && mkdir -p "$res" "$r" "$target/classes" "$target/test-classes"

unpack() { # $1 aar, $2 classes folder
    local name dir
    name=$(basename "$1" .aar) dir=$res/$name
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
    done
    return 0
}

overlays=() packages=()
for f in "$aar"/main/*.aar; do
    unpack "$f" "$target/classes"
    dir=$res/$(basename "$f" .aar)
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
            -e 's#android:lStar#android_lStar#g' {} +
        overlays+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for f in "$aar"/test/*.aar; do
    [ -f "$aar/main/$(basename "$f")" ] || unpack "$f" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${overlays[@]}" -I "$framework" -J "$r" --extra-packages "$extra" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=sands9.debtbookandmanager
PROPS
