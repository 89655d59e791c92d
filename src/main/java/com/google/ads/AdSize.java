package com.google.ads;

/**
 * Wraps the gms AdSize. Width, height, equality and text all come from the delegate.
 */
@Deprecated
public final class AdSize
{

    /**
     * The width (320) and height (50) of a banner ad.
     */
    public static final AdSize                                BANNER             =
            new AdSize( 320, 50, "mb" );

    /**
     * The width (300) and height (250) of a medium rectangle ad.
     */
    public static final AdSize                                MEDIUM_RECTANGLE   =
            new AdSize( 300, 250, "as" );

    /**
     * The width (468) and height (60) of a full-size banner ad.
     */
    public static final AdSize                                FULL_BANNER        =
            new AdSize( 468, 60, "as" );

    /**
     * The width (728) and height (90) of a leaderboard ad.
     */
    public static final AdSize                                LEADERBOARD        =
            new AdSize( 728, 90, "as" );

    /**
     * The width (160) and height (600) of a wide skyscraper ad.
     */
    public static final AdSize                                WIDE_SKYSCRAPER    =
            new AdSize( 160, 600, "as" );

    /**
     * The fluid ad size: a width of -3 and a height of -4.
     */
    public static final AdSize                                FLUID     =
            new AdSize( -3, -4, "mb" );

    /** The Delegate that holds the actual AdSize */
    private final com.google.android.gms.ads.AdSize delegate;

    /**
     * sdkId is accepted but not stored; only the width and height reach the delegate.
     */
    private AdSize( int width, int height, String sdkId )
    {
        this( new com.google.android.gms.ads.AdSize( width, height) );
    }

    /**
     * The base constructor for all the AdSizes.
     *
     * @param delegate the ad size that is wrapped
     */
    public AdSize( com.google.android.gms.ads.AdSize delegate)
    {
        super( );
        this.delegate = delegate;
    }

    /**
     * Returns the width
     *
     * @return the width
     */
    public int getWidth( )
    {
        return this.delegate.getWidth();
    }

    /**
     * Returns the height
     *
     * @return the height
     */
    public int getHeight( )
    {
        return this.delegate.getHeight();
    }

    /**
     * Equality and hashCode both defer to the delegate, which keeps the two consistent.
     */
    @Override
    public boolean equals( Object obj )
    {
        // instanceof is also false for null, so null returns false here.
        if ( ! ( obj instanceof AdSize) )
        {
            return false;
        }

        AdSize other = (AdSize) obj;
        return this.delegate.equals( other.delegate );
    }

    @Override
    public int hashCode( )
    {
        return this.delegate.hashCode();
    }

    @Override
    public String toString( )
    {
        return this.delegate.toString();
    }
}
