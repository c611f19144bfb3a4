#!/bin/sh
# Installs what the Maven build runs outside the JVM: Debian's aapt (v1) and the
# framework-res.apk it links against (/usr/share/android-framework-res/framework-res.apk).
# Idempotent; needs root (CI and sessions run as root).
set -eu
if command -v aapt >/dev/null 2>&1 && command -v unzip >/dev/null 2>&1 \
   && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
apt-get update
DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends aapt android-framework-res unzip
