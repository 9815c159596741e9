#!/usr/bin/env bash
# Build step called by Maven (generate-sources): unpacks the support library AARs that
# maven-dependency-plugin copied to TARGET/aars, then runs Debian's aapt over the app's and the
# libraries' resources. It writes R.java for every package to TARGET/generated-sources/r and the
# resource package TARGET/ardown.apk that Robolectric reads.
set -euo pipefail
target=$1
aars=$target/aars
mkdir -p "$target/classes" "$target/generated-sources/r"
res=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ "$name" = monitor ]; then
        # Robolectric's own androidx.test:monitor: its classes go on the test classpath only.
        cp "$dir/classes.jar" "$aars/monitor.jar"
        continue
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/ardown.apk"
