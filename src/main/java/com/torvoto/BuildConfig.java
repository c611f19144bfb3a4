package com.torvoto;

public final class BuildConfig {
}
