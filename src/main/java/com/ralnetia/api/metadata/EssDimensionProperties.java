package com.ralnetia.api.metadata;

import java.io.Serializable;

/**
 * A dimension of a cube as the server lists it (IEssCube.getDimensions).
 */
public class EssDimensionProperties implements Serializable {

    public String szDimName;

    /**
     * Only the name is carried. EssDimension(props, cube) reads nothing else.
     */
    public EssDimensionProperties(String dimName) {
        szDimName = dimName;
    }
}
