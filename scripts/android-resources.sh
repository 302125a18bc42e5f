#!/bin/bash
# Unpacks the AAR dependencies onto the class paths and runs Debian's aapt to make R and the resource apk.
# Called by Maven (antrun, generate-sources) with the build directory as its argument.
set -e
out=$1
base=$(pwd)
mkdir -p "$out/classes" "$out/test-classes" "$out/exploded" "$out/generated-sources/aapt"
unpack() {  # $1 aar dir, $2 classes dir, $3 dir of AARs already on the class path; once per build directory
    [ -f "$2/.aars-unpacked" ] && return
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        [ -n "$3" ] && [ -e "$3/$(basename "$aar")" ] && continue
        name=$(basename "$aar" .aar)
        dir="$out/exploded/$name"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
        fi
        for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$j" ] && (cd "$2" && jar xf "$j")
        done
        rm -rf "$2/META-INF"
    done
    touch "$2/.aars-unpacked"
}
unpack "$out/aars/main" "$out/classes"
unpack "$out/aars/test" "$out/test-classes" "$out/aars/main"
res=(-S src/main/res)
for r in "$out"/exploded/*/res; do
    [ -n "$(ls -A "$r" 2>/dev/null)" ] && res+=(-S "$r")
done
packages=hos.ckjr.com.customview:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:android.support.design:android.support.compat:android.support.coordinatorlayout:android.support.transition:android.support.mediacompat:com.bumptech.glide:cn.bingoogolapple.refreshlayout:com.makeramen.roundedimageview
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    -J "$out/generated-sources/aapt" --extra-packages "$packages" -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=bravolio.online.shopUser
PROPS
