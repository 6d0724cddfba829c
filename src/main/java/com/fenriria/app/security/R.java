package com.fenriria.app.security;

public final class R {
}
