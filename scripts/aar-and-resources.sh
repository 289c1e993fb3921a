#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR ($1, the files joined by ':') into its
# own folder, puts every classes.jar into target/classes, and runs Debian's aapt once over the
# app's and the AARs' resources, giving R (compiled into target/classes) and target/musicplayer.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
    apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res
fi
# Cleared on every run, so that no stale R id stays inlined in the compiled classes.
rm -rf target/classes target/aar target/generated-sources/r
mkdir -p target/classes target/aar target/generated-sources/r
resources=() packages=() n=0
IFS=: read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
    n=$((n + 1)) dir=target/aar/$n
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        resources+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt p -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" \
    -J target/generated-sources/r -F target/musicplayer.apk
javac -nowarn --release 8 -d target/classes $(find target/generated-sources/r -name R.java)
