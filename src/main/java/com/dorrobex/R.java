package com.dorrobex;

public final class R {}
