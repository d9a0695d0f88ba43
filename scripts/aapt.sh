#!/usr/bin/env bash
# Run by the Maven build (generate-sources): puts the AARs' classes on the class paths and builds
# the app's resource table with Debian's aapt, for compiling and for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
X=$T/aar/x
GEN=$T/generated-sources/aapt
rm -rf "$X" "$GEN"
mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools" "$T/aar/ids/res/values" "$T/assets"

res=() pkgs=() ids=()
for aar in "$T"/aar/main/*.aar; do
    d=$X/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    [ -f "$d/R.txt" ] && ids+=($(awk '$2 == "id" { print $3 }' "$d/R.txt"))
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # aapt v1 reads neither <id name=".."/> in values nor format= on android: attrs in styleables
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
        res+=(-S "$d/res")
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
    fi
done
# test-only AARs (androidx.test) go on the test class path
for aar in "$T"/aar/test/*.aar; do
    [ -f "$T/aar/main/$(basename "$aar")" ] && continue
    d=$X/test-$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/test-classes" -x 'META-INF/*'
done
# material's layouts use @id/ names before declaring them: declare every library id first
{
    echo '<resources>'
    printf '%s\n' "${ids[@]}" | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$T/aar/ids/res/values/ids.xml"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S src/main/res -S "$T/aar/ids/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$GEN" -F "$T/app.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# the app's R is the hand-kept src/main/java/.../R.java
rm -f "$GEN/np/com/softwel/gaushala_hh/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=np.com.softwel.gaushala_hh
PROPS
