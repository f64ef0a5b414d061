#!/usr/bin/env bash
# Build step (generate-sources): Maven puts no AAR on a class path, so each AAR that
# maven-dependency-plugin copied to target/aar is unzipped here, its classes.jar into
# target/classes, and Debian's aapt links the app's resources with the AARs' ones into
# target/app.ap_ and writes R for the app and each library package.
set -euo pipefail
cd "$(dirname "$0")"
out=target/aar-unzipped
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/classes target/generated-sources/r
res=() packages=()
for aar in target/aar/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects <id name="x"/> in values files.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/app.ap_
