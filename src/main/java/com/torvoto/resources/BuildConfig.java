package com.torvoto.resources;

public final class BuildConfig {
}
