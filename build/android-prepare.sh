#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the Android libraries (AARs) that
# dependency:copy-dependencies put in target/aars, merges their classes into the class output,
# builds the resource table and the R classes with Debian's aapt, writes Robolectric's
# test_config.properties and jetifies ARouter's annotation processor for kapt.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="${1:-$base/target}"
framework="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
# the app's own packages that have an R class (the application package comes from the manifest)
app_packages="com.fenriria.app.ad:com.fenriria.app.common:com.fenriria.app.core:com.fenriria.app.http:com.fenriria.app.jd:com.fenriria.app.resource:com.fenriria.app.security:com.fenriria.app.uikit:com.fenriria.kaixin.app.login:com.fenriria.kaixin.app.main"

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$target/aar" "$target/aar-res" "$target/classes" "$target/test-classes"
lib_packages=()
res_args=()
for aar in "$target"/aars/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$target/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" "$target/aar-res/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # test-only libraries go to the test classes
    out="$target/classes"
    case "$name" in monitor-*) out="$target/test-classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
      # Kotlin finds a library's top-level members through its module file
      [ -f "$jar" ] && { unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true; }
    done
    case "$name" in
      arouter-api-*) python3 "$base/build/jetify.py" "$out/com/alibaba/android/arouter" ;;
      refresh-layout-kernel-*) python3 "$base/build/jetify.py" "$out/com/scwang/smart/refresh/layout" ;;
    esac
    if [ -d "$dir/res" ]; then
      # aapt v1 reads what aapt2 wrote only with three rewrites
      cp -r "$dir/res" "$target/aar-res/$name"
      find "$target/aar-res/$name" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"\s*/>#<attr name="\1"/>#g' {} +
      find "$target/aar-res/$name" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  case "$name" in monitor-*) continue ;; esac
  pkg="$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && lib_packages+=("$pkg")
  [ -d "$target/aar-res/$name" ] && res_args+=(-S "$target/aar-res/$name")
done

stamp="$target/resources.ap_"
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$0" -newer "$stamp" -print -quit)" ]; then
  rm -rf "$target/generated-sources/r"
  mkdir -p "$target/generated-sources/r"
  extra="$(printf '%s\n' "${lib_packages[@]}" | sort -u | paste -sd: -):$app_packages"
  aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$stamp.tmp"
  mv "$stamp.tmp" "$stamp"
fi

# Robolectric reads the manifest and the resource table from here
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$stamp
android_custom_package=com.fenriria.kaixin.app
EOF

# ARouter's processor knows only the support library's Fragment: point it at androidx's
jetified="$target/jetify/arouter-compiler-jetified.jar"
if [ ! -f "$jetified" ]; then
  rm -rf "$target/jetify/classes" && mkdir -p "$target/jetify/classes"
  unzip -qo "$target"/jetify/arouter-compiler-*.jar -d "$target/jetify/classes"
  find "$target/jetify/classes" -name '*.class' -exec perl -0777 -pi -e \
    's/\x01\x00\x1fandroid\.support\.v4\.app\.Fragment/\x01\x00\x1eandroidx.fragment.app.Fragment/g' {} +
  (cd "$target/jetify/classes" && jar cf "$jetified" .)
fi
