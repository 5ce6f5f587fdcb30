#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources). Puts the classes of every unpacked AAR on the class
# path (target/classes), then links the app's resources with those of the AARs using Debian's
# aapt into target/app.ap_ and R.java for the app and for each library package, and writes the
# properties that tell Robolectric where the linked resources are.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
target=target
aars=$target/aar
classes=$target/classes
res_copy=$target/aar-res
gen=$target/generated-sources/r
mkdir -p "$classes" "$res_copy" "$gen" "$target/test-classes/com/android/tools"

# Unpacks each AAR that is new since the last build and puts its classes on the class path.
mkdir -p "$aars"
for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  if [ ! -d "$aars/$name" ] || [ "$file" -nt "$aars/$name" ]; then
    rm -rf "$aars/$name"
    unzip -qo "$file" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$aars/$name" 2>/dev/null || true
    for jar in "$aars/$name"/classes.jar "$aars/$name"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qqo "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null || true; unzip -qqo "$jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; }
    done
    touch "$aars/$name"
  fi
done

# Library resources, in the form that this aapt reads (build/clean_res.py).
rm -rf "$res_copy"; mkdir -p "$res_copy"
packages=()
sources=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  manifest=$dir/AndroidManifest.xml
  [ -f "$manifest" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  # Only a library with resources gets an R class (each R here holds every id, so R for every
  # library would be hundreds of MB of source for javac).
  if [ -d "$dir/res" ]; then
    [ -n "$pkg" ] && packages+=("$pkg")
    cp -r "$dir/res" "$res_copy/$name"
    sources+=(-S "$res_copy/$name")
  elif [ -n "$pkg" ] && [ -n "$(unzip -p "$target/aar-files/$name.aar" R.txt 2>/dev/null | head -1)" ]; then
    # A library without resources of its own whose code still reads ids that others define
    # (Conductor's R.id.view_tree_lifecycle_owner) gets its R too.
    packages+=("$pkg")
  fi
done
python3 build/clean_res.py "$res_copy"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${sources[@]}" \
  -I "$framework_res" -J "$gen" --extra-packages "$extra" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/app.ap_
android_custom_package=com.pelmero.wilsonparking
PROPS
