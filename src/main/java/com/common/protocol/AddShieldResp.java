/*
 * Response type with no body parsing of its own; it only overrides toString.
 */
package com.common.protocol;

public final class AddShieldResp extends BaseResponse
{

    @Override
    public String toString()
    {
        return "AddShieldResp" ;
    }
}
