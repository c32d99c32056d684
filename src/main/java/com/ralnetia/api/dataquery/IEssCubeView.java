package com.ralnetia.api.dataquery;

import com.ralnetia.api.base.IEssExtendedObject;

/**
 * A view opened on a cube (IEssCube.openCubeView) to reach its values.
 */
public interface IEssCubeView extends IEssExtendedObject {
}
