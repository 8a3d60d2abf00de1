/*
 * Parses a relation reply into BriefEntity records with the same field mapping as the
 * recommendation reply. The json field caches the base class body the first time getBody or
 * parseItems runs, and later calls reuse it. parseItems returns an empty list, never null, when
 * the body or the "items" key is missing or the array is empty.
 */
package com.common.protocol;

import com.common.entity.BriefEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetRelationUserResp extends BaseResponse
{

    private JSONObject json ;

    @Override
    public final JSONObject getBody()
    {
        if ( this.json == null )
            this.json = super.getBody() ;

        return this.json ;
    }

    public final ArrayList parseItems()
    {
        // Initial capacity 4 is only a sizing hint; the list grows for longer arrays.
        final ArrayList items = new ArrayList( 4 ) ;

        if ( this.json == null )
            this.json = super.getBody() ;

        if ( this.json != null && this.json.has( "items" ) )
        {
            try
            {
                final JSONArray array = this.json.getJSONArray( "items" ) ;
                if ( array == null || array.length() == 0 )
                    return items ;

                for ( int i = 0 ; i < array.length() ; i++ )
                {
                    // getJSONObject throws JSONException for a non-object element, which ends
                    // parsing and returns the users already added.
                    final JSONObject item = array.getJSONObject( i ) ;

                    final BriefEntity user = new BriefEntity() ;
                    // Each key is copied only when present, so a missing key leaves the
                    // BriefEntity default; "membership" goes to goal and "membership2" to
                    // bodyType.
                    if ( item.has( "uid" ) )
                        user.entityId = item.getInt( "uid" ) ;
                    if ( item.has( "nickName" ) )
                        user.nickname = item.getString( "nickName" ) ;
                    if ( item.has( "age" ) )
                        user.age = item.getInt( "age" ) ;
                    if ( item.has( "height" ) )
                        user.height = item.getInt( "height" ) ;
                    if ( item.has( "avatar" ) )
                        user.avatar = item.getString( "avatar" ) ;

                    if ( item.has( "sex" ) )
                        user.genderCode = item.getInt( "sex" ) ;
                    if ( item.has( "province" ) )
                        user.regionCode = item.getInt( "province" ) ;
                    if ( item.has( "city" ) )
                        user.cityCode = item.getInt( "city" ) ;

                    if ( item.has( "membership" ) )
                        user.goal = item.getInt( "membership" ) ;
                    if ( item.has( "membership2" ) )
                        user.bodyType = item.getInt( "membership2" ) ;

                    items.add( user ) ;
                }
            }
            catch ( final JSONException e )
            {}
        }

        return items ;
    }

    @Override
    public String toString()
    {
        return "GetRelationUserResp" ;
    }
}
