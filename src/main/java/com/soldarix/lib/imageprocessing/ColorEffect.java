/*
 * Lists the effects a caller can pick. ColorProcessor.applyEffect has branches only for ESepia,
 * EMonotone, EMosaic, EFisheye and EToy, and returns null for every other value.
 */
package com.soldarix.lib.imageprocessing;

public enum  ColorEffect
{
    EOrigin,                //  0
    E02,                    //   1
    E06,                    //   2
    E17,                    //   3
    EAqua,                  //   4
    ECrossprocess,             //   5
    EPurpleGreen,           //   6
    ESepia,                 //   7
    EMonotone,              //   8
    EMosaic,                //   9
    EFisheye,               //  10
    EToy,                   //  11
    ETexture,               //  12
    ECampaignTexture,       //  13
    ENoneColor;             //  14
}
