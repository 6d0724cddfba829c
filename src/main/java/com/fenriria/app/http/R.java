package com.fenriria.app.http;

public final class R {
}
