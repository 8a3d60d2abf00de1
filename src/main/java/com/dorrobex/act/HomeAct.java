package com.dorrobex.act;

/**
 * The home screen.
 */
public final class HomeAct extends BaseAct {
}
