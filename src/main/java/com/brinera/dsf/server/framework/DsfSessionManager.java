package com.brinera.dsf.server.framework;

/**
 * The framework's session manager slot of EssServerFramework (m_dsfSessMgr). The framework keeps
 * its sessions in HASSessionManager, so this class has no members of its own.
 */
public class DsfSessionManager {
}
