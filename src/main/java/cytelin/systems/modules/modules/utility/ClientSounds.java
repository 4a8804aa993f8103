package cytelin.systems.modules.modules.utility;

import cytelin.systems.modules.impl.BaseModule;

public class ClientSounds extends BaseModule {

    public static ClientSounds getInstance() {
        return instance(ClientSounds.class);
    }

}
