#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. unpacks each AAR that Maven resolved: classes onto the class path (target/classes, or target/test-classes
#     for test-only ones), its resources for aapt;
#  2. compiles the app's and the libraries' resources with Debian's aapt into target/resources.ap_ and the R classes;
#  3. writes the configuration that tells Robolectric where the manifest and resources are.
set -euo pipefail
base=$1
target=$2
fw=/usr/share/android-framework-res/framework-res.apk

# Libraries and resources, skipped when nothing they read has changed
aars=$target/aar
stamp=$( (cat "$aars/main.txt" "$aars/test.txt" "$0"
          find "$base/src/main" -path "$base/src/main/java" -prune -o -type f -printf '%p %s %T@\n' | sort
         ) | md5sum | cut -d' ' -f1)
if [[ -f $aars/stamp && $(cat "$aars/stamp") == "$stamp" && -f $target/resources.ap_ && -d $target/classes/androidx ]]; then
    exit 0
fi
rm -rf "$aars/exploded" "$aars/r" "$aars/aapt1-ids"
mkdir -p "$aars/exploded" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_dirs=()
res_paths=()
packages=()
explode() { # aar-list classes-dir
    grep -o '/[^ ]*\.aar' "$1" | sort -u | while read -r aar; do
        name=$(basename "$aar" .aar)
        dir=$aars/exploded/$name
        mkdir -p "$dir"
        unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [[ ! -f $jar ]] || unzip -qo "$jar" -d "$2"
        done
        echo "$dir"
    done
}
mapfile -t main_dirs < <(explode "$aars/main.txt" "$target/classes")
explode "$aars/test.txt" "$target/test-classes" > /dev/null

for dir in "${main_dirs[@]}"; do
    if [[ -d $dir/res ]]; then
        # aapt 1 reads neither <id name=""/> nor a format on a redeclared android: attribute
        find "$dir/res" -path '*/values*' -name '*.xml' -print0 |
            xargs -0 -r perl -0pi -e 's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g; s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g'
        res_dirs+=(-S "$dir/res")
        res_paths+=("$dir/res")
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [[ -n $pkg && $pkg != com.brivalin ]] && packages+=("$pkg")
done

# ids that library layouts use before they define them
mkdir -p "$aars/aapt1-ids/res/values"
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' "$base/src/main/res" "${res_paths[@]}" | sed 's/@+id\///' | sort -u |
        sed 's/.*/<item type="id" name="&"\/>/'
    echo '</resources>'
} > "$aars/aapt1-ids/res/values/ids.xml"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
mkdir -p "$aars/r"
assets=()
[[ -d $base/src/main/assets ]] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
    -S "$base/src/main/res" "${res_dirs[@]}" -S "$aars/aapt1-ids/res" "${assets[@]}" \
    -J "$aars/r" --extra-packages "$extra" -F "$target/resources.ap_"

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r/com/brivalin"
mv "$aars/r/com/brivalin/R.java" "$target/generated-sources/r/com/brivalin/R.java"
find "$aars/r" -name R.java -print0 | xargs -0 javac -nowarn -encoding UTF-8 --release 17 -implicit:none -d "$target/classes"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.brivalin
EOF
echo "$stamp" > "$aars/stamp"
